package com.jh.publicshareinterface.interfaces;

import android.view.View;

/**
 * The "share to others" entry of the share component: its title text and style, and the click
 * listener that opens the sharing.
 */
public interface IShareToOthersView {
	void setTitles(String titles);

	void setTextSize(int textSize);

	void setTextColor(int textColor);

	/**
	 * The listener to attach to the entry's view; a click on it opens the sharing.
	 */
	View.OnClickListener getOnClickListener();
}
