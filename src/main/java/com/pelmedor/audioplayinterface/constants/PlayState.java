package com.pelmedor.audioplayinterface.constants;

/**
 * State of the audio player.
 */
public enum PlayState {
	/**
	 * The values seen through getPlayState and onPlayStateChanged.
	 */
	Preparing, Playing, Paused, Stopped
}
