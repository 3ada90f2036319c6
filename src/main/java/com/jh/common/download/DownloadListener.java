package com.jh.common.download;

/** Progress and result of one download. */
public interface DownloadListener {
	/**
	 * DownloadService calls these on the main thread; the total size is -1 when unknown.
	 */
	void setDownAllSize(float downLoadAllSize);

	void setDownloadedSize(float downloadedSize);

	void success(String srcUrl, String saveLocation);

	void failed(String srcUrl, Exception e);
}
