package com.jh.common.upload;

/** Progress and result of one upload. */
public interface UploadListener {
	/**
	 * Sizes are byte counts as floats: the file length here, the running total sent in
	 * setUploadedSize.
	 */
	void setUpAllSize(float upAllSize);

	void setUploadedSize(float uploadedSize);

	void success(String filePath, String uploadSrc);

	void failed(String filePath, Exception e);
}
