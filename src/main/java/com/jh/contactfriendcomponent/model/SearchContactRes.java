/*
 * Wraps a search reply: the shared ReturnInfo fields plus one SearchUserInfo held in a field named
 * Content.
 */
package com.jh.contactfriendcomponent.model;

import com.jh.common.bean.ReturnInfo;

public class SearchContactRes extends ReturnInfo {
	private SearchUserInfo Content;

	public SearchUserInfo getContent() {
		return Content;
	}

	public void setContent(SearchUserInfo content) {
		this.Content = content;
	}

}
