package com.pelmedor.videoplayinterface.callback;

/**
 * Told when the video player turns between portrait and landscape.
 */
public interface OrientationChangeListener {
	/**
	 * isVertical is true for portrait and false for landscape.
	 */
	void change(boolean isVertical);
}
