package com.jh.jhwebview.dto;

/**
 * C+文档签批参数
 */
public class FileEditorDTO {
	private String fileUrl;
	private String uploadUrl;
	private String apkUrl;
	private String state;
	/**
	 * isReadOnly and isReviseMode are int flags, not booleans.
	 */
	private int isReadOnly;
	private int isReviseMode;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(int isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public int getIsReviseMode() {
		return isReviseMode;
	}

	public void setIsReviseMode(int isReviseMode) {
		this.isReviseMode = isReviseMode;
	}
}
