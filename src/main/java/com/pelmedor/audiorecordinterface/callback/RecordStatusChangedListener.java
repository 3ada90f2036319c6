package com.pelmedor.audiorecordinterface.callback;

/**
 * Told each change of the recorder's state.
 */
public interface RecordStatusChangedListener {
	/**
	 * onResume follows onPause when recording goes on.
	 */
	void onInit();

	void onRecording();

	void onPause();

	void onResume();

	void onStop();
}
