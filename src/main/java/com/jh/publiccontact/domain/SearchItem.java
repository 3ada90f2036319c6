package com.jh.publiccontact.domain;

import android.text.SpannableStringBuilder;

/**
 * One row of search results. The fields are plain values set by the caller;
 * mSpannableStringBuilder can hold a styled version of the text, and its accessors keep the m
 * prefix in their names.
 */
public class SearchItem {

	private String title;
	private String content;
	private String headPic;
	private String time;
	private String belongGroup;
	private String json;
	private boolean more;
	private SpannableStringBuilder mSpannableStringBuilder;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String value) {
		this.headPic = value;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String value) {
		this.time = value;
	}

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setBelongGroup(String value) {
		this.belongGroup = value;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String value) {
		this.json = value;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean value) {
		this.more = value;
	}

	public SpannableStringBuilder getmSpannableStringBuilder() {
		return mSpannableStringBuilder;
	}

	public void setmSpannableStringBuilder(SpannableStringBuilder value) {
		this.mSpannableStringBuilder = value;
	}
}
