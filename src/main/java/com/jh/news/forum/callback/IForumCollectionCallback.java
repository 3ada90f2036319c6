package com.jh.news.forum.callback;

/**
 * Told when a forum post was added to the favourites.
 */
public interface IForumCollectionCallback {
	/**
	 * Called only when the server accepted the add, since AddFavoriteTask reports through success
	 * only then.
	 */
	void collectionSuccess();
}
