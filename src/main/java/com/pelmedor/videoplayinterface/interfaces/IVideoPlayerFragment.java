package com.pelmedor.videoplayinterface.interfaces;

import android.support.v4.app.Fragment;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.callback.OrientationChangeListener;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

/**
 * A video player page that another page holds: what it plays, how, and whom it tells when the video
 * ends or the screen turns.
 */
public abstract class IVideoPlayerFragment extends Fragment {
	/**
	 * The setters supply the story, mode, place and listeners the player works with.
	 */
	public abstract void setMediaDTO(MediaDTO dto);

	public abstract void setVideoPlayMode(VideoPlayMode videoPlayMode);

	public abstract void setComponentType(VideoPlayComponentType componentType);

	public abstract void setOrientationChangeListener(OrientationChangeListener listener);

	public abstract void setVideoPlayCompleteListener(IVideoPlayComplete listener);

	/**
	 * Begins playing the story given to setMediaDTO, in the mode given to setVideoPlayMode.
	 */
	public abstract void startVideoPlay();
}
