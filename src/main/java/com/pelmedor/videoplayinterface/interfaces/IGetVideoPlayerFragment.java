package com.pelmedor.videoplayinterface.interfaces;

import android.support.v4.app.FragmentActivity;

/**
 * Makes a video player page to put into another page.
 */
public interface IGetVideoPlayerFragment {
	/**
	 * Returns a new video player page that the given activity can hold.
	 */
	IVideoPlayerFragment getCategoryFragment(FragmentActivity context);
}
