package com.jh.news.start.activity;

/**
 * Told when the app's theme changes.
 */
public interface IFaceTheme {
	/**
	 * Called with the new theme; the sender defines the value.
	 */
	void faceChange(int theme);
}
