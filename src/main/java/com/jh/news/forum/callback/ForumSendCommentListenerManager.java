package com.jh.news.forum.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Forum screens that want to hear about comments sent from the comment screen.
 */
public class ForumSendCommentListenerManager {

	/**
	 * Created eagerly, so getInstance needs no lock.
	 */
	private static ForumSendCommentListenerManager instance = new ForumSendCommentListenerManager();
	private final List<ISendCommentCallback> listeners = new ArrayList<ISendCommentCallback>();

	private ForumSendCommentListenerManager() {
	}

	public static ForumSendCommentListenerManager getInstance() {
		return instance;
	}

	public synchronized void addListener(ISendCommentCallback listener) {
		// Adding the same listener twice is ignored, so it is told once per comment.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(ISendCommentCallback listener) {
		listeners.remove(listener);
	}

	public synchronized void notifySendCommentSuccess(String newsId, String partId) {
		// Iterates over a copy, so a listener may remove itself during the callback without
		// breaking the loop.
		for (ISendCommentCallback listener : new ArrayList<ISendCommentCallback>(listeners)) {
			listener.sendCommentSuccess(newsId, partId);
		}
	}
}
