package com.jh.ccp.bean;

/**
 * A video attachment. Totalsize is an int, so it cannot hold values above 2147483647.
 */
public class VideoInfo {

	private String Url;
	private String Thumbnail;
	private int Duration;
	private int Totalsize;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String value) {
		this.Thumbnail = value;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int value) {
		this.Duration = value;
	}

	public int getTotalsize() {
		return Totalsize;
	}

	public void setTotalsize(int value) {
		this.Totalsize = value;
	}
}
