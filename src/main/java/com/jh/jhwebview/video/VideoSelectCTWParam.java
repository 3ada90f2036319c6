/*
 * Success payload for a selection: the file info of every uploaded video, in upload order.
 */
package com.jh.jhwebview.video;

import java.util.List;

public class VideoSelectCTWParam {
	private List<VideoFileInfo> infos;

	public List<VideoFileInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<VideoFileInfo> infos) {
		this.infos = infos;
	}
}
