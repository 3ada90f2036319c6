package com.jh.jhwebview.upload;

/**
 * 一个待上传文件：本地路径、原图路径、文件名、类型、大小、已传大小、上传状态(-1等待 0上传中 1成功)与网络地址
 */
public class UploadFileInfo {
	private String fileName;
	private String fileType;
	private String fileLocalPath;
	/**
	 * fileRealPath holds the original picture's path, which may differ from fileLocalPath.
	 */
	private String fileRealPath;
	private String fileNetUrl;
	/**
	 * Sizes are floats; a fileUploadSize of 512 against a fileSize of 2048 means a quarter has
	 * been sent.
	 */
	private float fileSize;
	private float fileUploadSize;
	/**
	 * Starts at -1 (waiting), so a new entry is never taken as uploading or done; 0 means
	 * uploading and 1 means success.
	 */
	private int uploadStatus = -1;
	private UploadFileType uploadFileType;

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

	public String getFileRealPath() {
		return fileRealPath;
	}

	public void setFileRealPath(String fileRealPath) {
		this.fileRealPath = fileRealPath;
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

	public float getFileUploadSize() {
		return fileUploadSize;
	}

	public void setFileUploadSize(float fileUploadSize) {
		this.fileUploadSize = fileUploadSize;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public UploadFileType getUploadFileType() {
		return uploadFileType;
	}

	public void setUploadFileType(UploadFileType uploadFileType) {
		this.uploadFileType = uploadFileType;
	}
}
