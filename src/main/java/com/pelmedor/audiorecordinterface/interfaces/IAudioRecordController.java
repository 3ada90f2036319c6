package com.pelmedor.audiorecordinterface.interfaces;

import com.pelmedor.audiorecordinterface.callback.IRecordSecondUpdateListener;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.callback.VolumeChangeListener;

/**
 * Records sound into a file: start, pause, stop, how long it is and where it is kept, and the
 * listeners told about the recording.
 */
public interface IAudioRecordController {
	void initRecoder();

	void startRecoder();

	void pauseRecoder();

	void stopRecoder();

	boolean isRecording();

	/**
	 * Length of the recording so far, in seconds.
	 */
	long getRecordSeconds();

	/**
	 * The file the recording is kept in; read it after stopRecoder.
	 */
	String getAudioFilePath();

	void setVolumeChangeListener(VolumeChangeListener change);

	void setRecordSecondUpdateListener(IRecordSecondUpdateListener listener);

	void setRecordStatusChangedListener(RecordStatusChangedListener recordStatusChangedListener);
}
