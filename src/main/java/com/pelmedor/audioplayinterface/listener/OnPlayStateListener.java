package com.pelmedor.audioplayinterface.listener;

import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Told what the audio player does: the story it plays, its state, its progress, and when a story ends or fails.
 */
public interface OnPlayStateListener {
	void onPlayStoryChanged(MediaDTO media);

	void onPlayStateChanged(PlayState playState);

	void onPlayCompleted(MediaDTO media);

	void onPlayError(MediaDTO media);

	/**
	 * currMSec and totalMSec are milliseconds. progress is the same position as the int that
	 * setPlayProgress takes.
	 */
	void onProgressChanged(long currMSec, long totalMSec, int progress);
}
