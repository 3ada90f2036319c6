package com.pelmedor.imagetextshowinterface.interfaces;

import android.app.Activity;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Opens the page that shows a picture-and-text story.
 */
public interface IImageTextShow {
	/**
	 * Starts the story page from the given activity for the given story.
	 */
	void startImageTextShowActivity(Activity activity, MediaDTO mediaDTO);
}
