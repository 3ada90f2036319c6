package com.pelmedor.videoplayinterface.callback;

/**
 * Asked by the video player to refresh the page around it.
 */
public interface OnUpdateUIListener {
	void notifyDataChanged();

	void updateInteractionView();

	/**
	 * show tells whether the interaction content should be visible.
	 */
	void updateInteractionContent(boolean show);
}
