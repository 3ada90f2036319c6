package com.jh.publicshareinterface.callback;

/**
 * Asked by the share view for the content to share, just before sharing.
 */
public interface ShareContentEvent {
	void getShareContent();
}
