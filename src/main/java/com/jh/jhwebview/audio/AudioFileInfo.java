package com.jh.jhwebview.audio;

/**
 * 回给网页的音频文件信息(fileSize为秒数或字节数)
 */
public class AudioFileInfo {
	private String fileName;
	private String fileType;
	private String fileLocalPath;
	private String fileNetUrl;
	/**
	 * Stored as a float so a duration in seconds can carry a fraction. Whoever fills it decides
	 * whether it holds seconds or bytes.
	 */
	private float fileSize;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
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
