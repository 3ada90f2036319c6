package com.pelmedor.audiorecordinterface.callback;

/**
 * Told the volume of the sound being recorded.
 */
public interface VolumeChangeListener {
	/**
	 * Called again and again while recording, each time with the current volume.
	 */
	void update(float volume);
}
