package com.jh.news.v4.newui;

/**
 * Told when a recommendation arrives, to show its red dot.
 */
public interface RecommentsDotImpl {
	void receivedRecomments();
}
