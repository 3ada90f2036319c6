package com.pelmedor.audioplayinterface.interfaces;

import android.content.Context;

/**
 * Gives the control of the audio player (looked up as MVPAudioPlay / "IGetAudioPlayControl").
 */
public interface IGetAudioPlayControl {
	/**
	 * Looked up under MVPAudioPlayConstants.MVPAudioPlay.
	 */
	IAudioPlayControl getControl(Context context);
}
