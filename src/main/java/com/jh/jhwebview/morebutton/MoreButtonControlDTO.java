/*
 * Holds the more-button settings as the raw strings read from JSON and converts them when they are
 * read.
 */
package com.jh.jhwebview.morebutton;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class MoreButtonControlDTO {
	private String ShowMoreButton;
	private String ShowItemViews;
	private String HiddenItemViews;
	/**
	 * 是否显示更多按钮
	 */
	public boolean getShowMoreButton() {
		// Only the exact string 1 means show; null, empty or any other value gives false.
		return TextUtils.isEmpty(ShowMoreButton) ? false : ShowMoreButton.equals("1");
	}
	public void setShowMoreButton(String showMoreButton) {
		ShowMoreButton = showMoreButton;
	}
	/**
	 * 强制显示的视图
	 */
	public List<String> getShowItemViews() {
		// Splits on commas without trimming, so "copy_url, open_url" yields copy_url and "
		// open_url", and the second will not match a view tag. An empty value gives null rather
		// than an empty list.
		return TextUtils.isEmpty(ShowItemViews) ? null : Arrays.asList(ShowItemViews.split(","));
	}
	public void setShowItemViews(String showItemViews) {
		ShowItemViews = showItemViews;
	}
	/**
	 * 强制隐藏的视图
	 */
	public List<String> getHiddenItemViews() {
		return TextUtils.isEmpty(HiddenItemViews) ? null : Arrays.asList(HiddenItemViews.split(","));
	}
	public void setHiddenItemViews(String hiddenItemViews) {
		HiddenItemViews = hiddenItemViews;
	}
}
