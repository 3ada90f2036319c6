/*
 * Wraps a list of AudioFileInfo entries in a getter/setter bean; the setter stores the caller's
 * list reference as given.
 */
package com.jh.jhwebview.audio;

import java.util.List;

public class AudioSelectCTWParam {

	private List<AudioFileInfo> fileInfos;

	public List<AudioFileInfo> getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(List<AudioFileInfo> fileInfos) {
		this.fileInfos = fileInfos;
	}
	
}
