package com.pelmedor.videoplayinterface.interfaces;

import java.util.List;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Controls the video player: the list of stories it plays one after another.
 */
public interface IVideoPlayControl {
	/**
	 * The stories are played one after another in list order.
	 */
	void setPlayMedias(List<MediaDTO> medias);
}
