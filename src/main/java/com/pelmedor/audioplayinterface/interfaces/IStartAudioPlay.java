package com.pelmedor.audioplayinterface.interfaces;

import android.content.Context;

/**
 * Opens the audio player page.
 */
public interface IStartAudioPlay {
	void startAudioPlayActivity(Context context);
}
