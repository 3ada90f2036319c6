package com.jh.news.forum.callback;

/**
 * Told when a comment on a forum post was sent.
 */
public interface ISendCommentCallback {
	/**
	 * ForumSendCommentListenerManager calls this on each registered listener with the ids it was
	 * given.
	 */
	void sendCommentSuccess(String newsId, String partId);
}
