package com.jh.publish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.publish.domain.CompressImageBean;

/**
 * One attachment of a publish screen: its picture (or its kind for audio and video), its upload
 * progress and a delete mark.
 */
public class PublishPicView extends FrameLayout {

	/**
	 * 附件上传状态
	 */
	public enum UploadStatus {
		/**
		 * pre means waiting to upload; failed beans are sent again by the next upload pass.
		 */
		pre, uploading, uploaded, failed
	}

	/**
	 * 附件类型：图片、音频、视频
	 */
	public enum PublishAttachType {
		TYPE_PIC, TYPE_AUD, TYPE_VED
	}

	private ImageView image;
	private TextView state;
	private TextView delete;

	public PublishPicView(Context context) {
		super(context);
		init(context);
	}

	public PublishPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundColor(Color.LTGRAY);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		state = new TextView(context);
		state.setTextColor(Color.WHITE);
		state.setGravity(Gravity.CENTER);
		// The state text lies over the picture. The delete mark is added last so it sits on top
		// and receives taps.
		addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		delete = new TextView(context);
		delete.setText("×");
		delete.setTextColor(Color.RED);
		addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * 显示附件及其上传进度
	 */
	public void setData(CompressImageBean bean, int size) {
		if (bean.getUploadType() == PublishAttachType.TYPE_PIC) {
			// Shows the compressed copy when there is one. A null path leaves the picture empty.
			image.setImageBitmap(decode(bean.getLocalPath_temp() != null ? bean.getLocalPath_temp() : bean.getLocalPath(), size));
		} else {
			image.setImageDrawable(null);
		}
		String kind = bean.getUploadType() == PublishAttachType.TYPE_AUD ? "音频"
				: bean.getUploadType() == PublishAttachType.TYPE_VED ? "视频" : "";
		String progress;
		// Uploaded shows no percent, failed shows an error text, and pre or uploading show the
		// percent.
		if (bean.getUploadStatus() == UploadStatus.uploaded) {
			progress = "";
		} else if (bean.getUploadStatus() == UploadStatus.failed) {
			progress = "上传失败";
		} else {
			progress = bean.getProgress() + "%";
		}
		// For example, audio at 40% shows "音频\n40%", and an uploaded picture shows nothing.
		state.setText(kind.length() > 0 && progress.length() > 0 ? kind + "\n" + progress : kind + progress);
	}

	public void setOnDeleteListener(OnClickListener listener) {
		delete.setOnClickListener(listener);
	}

	private Bitmap decode(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while halving once more still leaves a side at or above size. For
		// example, 4000x3000 at size 160 stops at 16, giving 250x187. Size 0 decodes at full size,
		// and a missing file ends up as null.
		while (size > 0 && (options.outWidth / (sample * 2) >= size || options.outHeight / (sample * 2) >= size)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
