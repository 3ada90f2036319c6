package com.pelmedor.mvpPublicComponentInterface.interfaces;

/**
 * Fetches one story of an app and hands it to the callback.
 */
public interface IGetMediaData {
	/**
	 * The story, or an error, comes back through the callback, not as a return value.
	 */
	void getMediaData(String appId, String storyId, IGetStoryCallBack callback);
}
