package com.pelmedor.videoplayinterface.constants;

/**
 * How the video player shows a story: the player alone, with the story's details, or from a downloaded file.
 */
public enum VideoPlayMode {
	/**
	 * SIMPLE plays alone, COMBINE adds the story details, DOWNLOAD plays a downloaded file.
	 */
	SIMPLE, COMBINE, DOWNLOAD
}
