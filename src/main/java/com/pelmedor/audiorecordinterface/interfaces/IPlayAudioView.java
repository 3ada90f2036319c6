package com.pelmedor.audiorecordinterface.interfaces;

/**
 * The view that plays back a recorded or picked sound before it is published; its PlayDeal is told
 * the user's choice (back, record again, save, upload again).
 */
public interface IPlayAudioView {

	enum DataSourseType {
		record, upload, preplay
	}

	/**
	 * The user's choice on the playback view. reRecord and reUpload go back to getting the sound
	 * again.
	 */
	interface PlayDeal {
		void back();

		void reRecord();

		/**
		 * audio_time is the length of the sound being kept.
		 */
		void save(int audio_time);

		void reUpload();
	}

	void setPlayStoryView(int resoures);

	void setPlayDeal(PlayDeal playDeal);

	void setDataSourseType(DataSourseType type);

	void setDataUrl(String url);

	void initAudioPlayingTime();

	void initAudioLastTime();

	void startPlayStory();

	void pauseStory();

	void stopStory();

	boolean isPlaying();

	int getAudioTime();
}
