package com.jh.common.about.service;

/**
 * Holds a success flag, a face style and a start-page image URL, with getters only.
 */
public class AppPackFaceStartImgDTO {
	private boolean isSuccess;
	private short faceStyle;
	private String startPageUrl;

	public boolean isIsSuccess() {
		return isSuccess;
	}

	public short getFaceStyle() {
		return faceStyle;
	}

	public String getStartPageUrl() {
		return startPageUrl;
	}
}
