package com.pelmedor.audioplayinterface.interfaces;

import java.util.List;

import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.audioplayinterface.listener.OnPlayStateListener;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Controls the audio player: the list it plays, the current story, play, pause, stop and seek, and
 * the listeners told about its state.
 */
public interface IAudioPlayControl {
	void setPlayMedias(List<MediaDTO> medias);

	void setCurrentPlayMedia(MediaDTO media);

	MediaDTO getCurrentPlayMedia();

	PlayState getPlayState();

	/**
	 * When on, a finished story goes on to the next one in the setPlayMedias list.
	 */
	void setAutoPlayNext(boolean autoPlayNext);

	void startPlay();

	void pausePlay();

	void stopPlay();

	/**
	 * progress is the same kind of value onProgressChanged reports as progress, not milliseconds.
	 */
	void setPlayProgress(int progress);

	/**
	 * Unregister each listener when its page goes away.
	 */
	void registPlayStateListener(OnPlayStateListener listener);

	void unRegistPlayStateListener(OnPlayStateListener listener);
}
