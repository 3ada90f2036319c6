package com.jh.publish.domain;

import com.jh.publish.view.PublishPicView;

import java.io.Serializable;

/**
 * 待上传的附件（图片、音频、视频）及其上传状态
 */
public class CompressImageBean implements Serializable {
	/**
	 * Fixed id, because beans travel as Serializable through Intent extras.
	 */
	private static final long serialVersionUID = 1L;
	private String localPath;
	/**
	 * Equal to localPath until compressImages writes a compressed copy. Uploads and previews
	 * prefer this path.
	 */
	private String localPath_temp;
	private String localPath_guid;
	/**
	 * Percent, 0 to 100; setting it does not change uploadStatus.
	 */
	private int progress;
	private PublishPicView.UploadStatus uploadStatus;
	private PublishPicView.PublishAttachType uploadType;
	/**
	 * The full address returned by the upload service.
	 */
	private String uploadPath;
	/** 音视频在文件服务器上的存储路径(不含下载前缀) */
	private String uploadMVPPath;
	/**
	 * 0 means unknown; uploadFiles then reads the size from the file.
	 */
	private int width;
	private int height;
	private String detail;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPath_temp() {
		return localPath_temp;
	}

	public void setLocalPath_temp(String localPath_temp) {
		this.localPath_temp = localPath_temp;
	}

	public String getLocalPath_guid() {
		return localPath_guid;
	}

	public void setLocalPath_guid(String localPath_guid) {
		this.localPath_guid = localPath_guid;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public PublishPicView.UploadStatus getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(PublishPicView.UploadStatus uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public PublishPicView.PublishAttachType getUploadType() {
		return uploadType;
	}

	public void setUploadType(PublishPicView.PublishAttachType uploadType) {
		this.uploadType = uploadType;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUploadMVPPath() {
		return uploadMVPPath;
	}

	public void setUploadMVPPath(String uploadMVPPath) {
		this.uploadMVPPath = uploadMVPPath;
	}
}
