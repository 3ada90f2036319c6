package com.jh.news.forum.callback;

import com.jh.news.news.model.ReturnNewsDTO;

/**
 * Share panel of the forum list: opened for a post, closed when the list is used otherwise.
 */
public interface IForumShare {
	/**
	 * imageUrl is the picture handed to the share panel together with the post.
	 */
	void shareForum(ReturnNewsDTO news, String imageUrl);

	void dismissShare();
}
