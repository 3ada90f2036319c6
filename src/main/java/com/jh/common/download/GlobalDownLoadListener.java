package com.jh.common.download;

/** Hears every download of the download service, told apart by URL or id. */
public interface GlobalDownLoadListener extends DownloadListener {
	void setDownloadAllSize(String urlOrGuid, float allSize);

	void setDownloadedSize(String urlOrGuid, float downloadedSize);

	/**
	 * Reports the downloaded size and the total together, for the download keyed by urlOrGuid.
	 */
	void setDownloadedSize(String urlOrGuid, float downloadedSize, float allSize);
}
