package com.pelmedor.audiorecordinterface.callback;

/**
 * Told every second how long the recording is, as seconds and as formatted text.
 */
public interface IRecordSecondUpdateListener {
	/**
	 * seconds is the count; formatTime is the same length as display text.
	 */
	void onUpdate(long seconds, String formatTime);
}
