package com.jh.news.forum.callback;

/**
 * Told when the authors of a column's posts were loaded.
 */
public interface IGetForumAuthorCallback {
	/**
	 * By the time this is called the authors are in ForumAuthorDB; read them with getForum.
	 */
	void getForumAuthorInfo();
}
