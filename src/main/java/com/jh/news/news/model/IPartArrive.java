package com.jh.news.news.model;

/**
 * Told when a pushed news item arrives for a column.
 */
public interface IPartArrive {
	/**
	 * partId names the column the pushed item belongs to.
	 */
	void partArrive(String partId);
}
