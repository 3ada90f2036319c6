package com.jh.news.news.model;

/**
 * Told to take the "new" red point off a column.
 */
public interface IRemoveHotPoint {
	/**
	 * partId names the column whose red point goes.
	 */
	void onRemove(String partId);
}
