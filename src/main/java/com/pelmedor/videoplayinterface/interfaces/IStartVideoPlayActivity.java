package com.pelmedor.videoplayinterface.interfaces;

import android.content.Context;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

/**
 * Opens the video player page for a story.
 */
public interface IStartVideoPlayActivity {
	/**
	 * playMode chooses between the player alone, with the story's details, or from a downloaded
	 * file.
	 */
	void startVideoPlayActivity(Context context, MediaDTO playDto, VideoPlayMode playMode);
}
