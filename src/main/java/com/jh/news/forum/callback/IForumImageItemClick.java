package com.jh.news.forum.callback;

/**
 * Listener slot of the forum list for clicks on a post's pictures.
 */
public interface IForumImageItemClick {
}
