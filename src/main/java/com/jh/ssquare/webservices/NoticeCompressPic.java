package com.jh.ssquare.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.ssquare.callback.ITaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses the photos of a notice before upload: each is scaled to at most 1280 px on its long
 * side and written as a JPEG into the app's cache; the callback gets the new paths in order.
 */
public class NoticeCompressPic extends BaseTask {
	private static final int MAX_SIDE = 1280;
	private ITaskCallBack callback;
	private String[] filePaths;
	private List<String> picPaths = new ArrayList<String>();

	public NoticeCompressPic(ITaskCallBack callback, String[] filePaths) {
		this.callback = callback;
		this.filePaths = filePaths;
	}

	@Override
	public void doTask() throws JHException {
		File dir = new File(AppSystem.getInstance().getContext().getCacheDir(), "ssquare");
		// The result of mkdirs is not checked; if the folder is missing, opening the output stream
		// below throws and fails the task.
		dir.mkdirs();
		for (String path : filePaths) {
			// Empty paths are skipped, so the result can hold fewer paths than were passed in.
			if (TextUtils.isEmpty(path)) {
				continue;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass reads only the size, no pixels, to choose the sample size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// The sample doubles until the long side fits: for 4000 px, 4000/2=2000 is still too
			// big and 4000/4=1000 fits, so the sample is 4.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// One unreadable photo fails the whole batch; files already written stay in the cache
			// folder.
			if (bitmap == null) {
				throw new JHException("can not read " + path);
			}
			// The time prefix keeps outputs apart when two photos share a file name.
			File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream(out);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			} catch (IOException e) {
				throw new JHException(e.toString());
			} finally {
				// Recycled even when writing fails, so pixels are freed before the next photo.
				bitmap.recycle();
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			picPaths.add(out.getAbsolutePath());
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.success(picPaths);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			callback.fail();
		}
	}
}
