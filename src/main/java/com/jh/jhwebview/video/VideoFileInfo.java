package com.jh.jhwebview.video;

/**
 * 回给网页的视频文件信息
 */
public class VideoFileInfo {
	private String fileName;
	private String fileLocalPath;
	/**
	 * The page gets both the local path and the network address; either may be unset, since
	 * nothing here fills them in.
	 */
	private String fileNetUrl;
	private float fileSize;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileLocalPath() {
		return fileLocalPath;
	}

	public void setFileLocalPath(String fileLocalPath) {
		this.fileLocalPath = fileLocalPath;
	}

	public String getFileNetUrl() {
		return fileNetUrl;
	}

	public void setFileNetUrl(String fileNetUrl) {
		this.fileNetUrl = fileNetUrl;
	}

	public float getFileSize() {
		return fileSize;
	}

	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}
}
