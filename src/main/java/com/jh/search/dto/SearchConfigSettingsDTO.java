/*
 * App search settings kept as raw server values and converted to SearchType when read.
 */
package com.jh.search.dto;

import android.text.TextUtils;

import com.jh.searchinterface.contants.SearchEnum;

import java.util.ArrayList;
import java.util.List;

public class SearchConfigSettingsDTO {

	private String appId;

	private int hotWordsSource;

	private String searchRange;

	private int searchType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getHotWordsSource() {
		return hotWordsSource;
	}

	public void setHotWordsSource(int hotWordsSource) {
		this.hotWordsSource = hotWordsSource;
	}

	/**
	 * Splits the comma list, mapping "1" to Library and "2" to Mall and skipping other entries;
	 * "1,2,3" gives [Library, Mall], and " 2" is skipped because entries are not trimmed. A null
	 * or empty string returns null, not an empty list.
	 */
	public List<SearchEnum.SearchType> getSearchRange() {
		if (TextUtils.isEmpty(searchRange)) {
			return null;
		}
		List<SearchEnum.SearchType> list = new ArrayList<SearchEnum.SearchType>();
		String[] oldKeyArray = searchRange.split(",");
		for (String temp : oldKeyArray) {
			if (temp.equals("1")) {
				list.add(SearchEnum.SearchType.Library);
			} else if (temp.equals("2")) {
				list.add(SearchEnum.SearchType.Mall);
			}
		}
		return list;
	}

	public void setSearchRange(String searchRange) {
		this.searchRange = searchRange;
	}

	/**
	 * 1 maps to Library, 2 to Mall, and any other value, including the default 0, to UnAvailable.
	 */
	public SearchEnum.SearchType getSearchType() {
		switch (searchType) {
		case 1:
			return SearchEnum.SearchType.Library;
		case 2:
			return SearchEnum.SearchType.Mall;
		default:
			return SearchEnum.SearchType.UnAvailable;
		}
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

}
