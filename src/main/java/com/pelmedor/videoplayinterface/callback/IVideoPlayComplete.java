package com.pelmedor.videoplayinterface.callback;

/**
 * Told when a video has played to its end.
 */
public interface IVideoPlayComplete {
	/**
	 * Called when playback reaches the end of the video.
	 */
	void onComplete();
}
