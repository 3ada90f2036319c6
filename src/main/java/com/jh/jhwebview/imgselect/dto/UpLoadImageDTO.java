package com.jh.jhwebview.imgselect.dto;

/**
 * 选中的图片：原图路径与压缩后待上传的路径
 */
public class UpLoadImageDTO {
	private String localUrl;
	/**
	 * A local path of the compressed JPEG, not a web address.
	 */
	private String uploadUrl;

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
}
