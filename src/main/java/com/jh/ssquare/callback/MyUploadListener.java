package com.jh.ssquare.callback;

import com.jh.common.upload.UploadListener;
import com.jh.ssquare.dto.UploadFile;

/**
 * Upload listener that knows which photo of a notice it uploads; a failure is logged.
 */
public abstract class MyUploadListener implements UploadListener {
	/**
	 * The photo being uploaded, for subclasses to record their results on.
	 */
	protected UploadFile.UploadFileInner file;

	public MyUploadListener(UploadFile.UploadFileInner file) {
		this.file = file;
	}

	/**
	 * Only logs; nothing here sets the photo's addresses or retries the upload.
	 */
	@Override
	public void failed(String filePath, Exception e) {
		if (e != null) {
			e.printStackTrace();
		}
	}
}
