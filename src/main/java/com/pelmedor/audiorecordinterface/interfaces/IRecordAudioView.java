package com.pelmedor.audiorecordinterface.interfaces;

/**
 * The view that records a story's sound; it tells its RecordDeal when recording starts, pauses and
 * stops (with the file).
 */
public interface IRecordAudioView {

	interface RecordDeal {
		void start();

		void pause();

		/**
		 * path is the file of the finished recording.
		 */
		void stop(String path);
	}

	void setRecordStoryView(int resoures);

	void setRecordDeal(RecordDeal recordDeal);

	void initRecoder();

	void startRecoder();

	void pauseRecoder();

	void stopRecoder();
}
