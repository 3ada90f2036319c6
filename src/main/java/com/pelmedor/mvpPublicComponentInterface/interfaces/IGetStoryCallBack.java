package com.pelmedor.mvpPublicComponentInterface.interfaces;

import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Result of fetching a story.
 */
public interface IGetStoryCallBack {
	/**
	 * success carries the fetched story; fail carries an error message instead.
	 */
	void success(MediaDTO mediaDTO);

	void fail(String error);
}
