/*
 * Callback contract for reporting the outcome of deleting one item.
 */
package com.jh.news.forum.callback;

public interface DelForumCallBack {
	public void success(String itemid);
	public void fail(String message);
}
