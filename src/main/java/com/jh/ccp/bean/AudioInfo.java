package com.jh.ccp.bean;

/**
 * An audio attachment: its url and its duration.
 */
public class AudioInfo {

	private String Url;
	private int Duration;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int value) {
		this.Duration = value;
	}
}
