/*
 * Success payload for a recording: the file info of the single uploaded video.
 */
package com.jh.jhwebview.video;

public class VideoRecordCTWParam {
	private VideoFileInfo info;

	public VideoFileInfo getInfo() {
		return info;
	}

	public void setInfo(VideoFileInfo info) {
		this.info = info;
	}
}
