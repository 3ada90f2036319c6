/*
 * Wraps a single AudioFileInfo in a getter/setter bean with no other state.
 */
package com.jh.jhwebview.audio;

public class AudioRecordCTWParam {

	private AudioFileInfo fileInfo;

	public AudioFileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(AudioFileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

}
