/*
 * Keeps the ordered list of item views for the web view's more menu and decides which of them are
 * visible. Views are added with addView, each tagged under VIEW_TAG_KEY with a name such as
 * copy_url. setViewVisibility resets the views to the default-shown tags, then applies the show
 * and hide lists. refreshViews then rebuilds the LinearLayout in list order. Show and hide lists
 * can also be cached per URL and read back.
 */
package com.jh.jhwebview.morebutton;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreButtonHelper {
	
	private List<View> mViews;
	private List<String> mDefaultShow;
	private MoreButtonCallback mCallback;
	private LinearLayout mLinearRoot;
	private Map<String, List<String>> mCacheShow;
	private Map<String, List<String>> mCacheHide;
	private boolean isHideMore = false;
	/**
	 * Key passed to View.setTag(int, Object). Every view given to addView must carry a tag under
	 * this key, because lookups call toString on it.
	 */
	public static final int VIEW_TAG_KEY = Integer.MAX_VALUE;
	
	/**预设的视图**/
	/**复制链接**/
	public static final String TAG_COPY_URL = "copy_url";
	/**打开**/
	public static final String TAG_OPEN_URL = "open_url";
	/**分享**/
	public static final String TAG_MORE_SHARE = "more_share";
	
	public MoreButtonHelper(MoreButtonCallback callback, LinearLayout linearRoot) {
		mViews = new ArrayList<View>();
		mDefaultShow = new ArrayList<String>();
		this.mCallback = callback;
		this.mLinearRoot = linearRoot;

		mCacheShow = new HashMap<String, List<String>>();
		mCacheHide = new HashMap<String, List<String>>();
		// Copy, share and open are shown by default before any caller adds more tags.
		initDefaultShow();
	}
	
	/**
	 * 默认的预设显示
	 */
	private void initDefaultShow(){
		this.addDefaultShow(TAG_COPY_URL);
		this.addDefaultShow(TAG_MORE_SHARE);
		this.addDefaultShow(TAG_OPEN_URL);
	}
	
	/**
	 * 保存/缓存系列的“更多”url
	 */
	public void saveCacheMoreList(String url, List<String> showList, List<String> hideList){
		// A null list is stored as given, and a later save for the same URL replaces both lists.
		mCacheShow.put(url, showList);
		mCacheHide.put(url, hideList);
	}
	
	/**
	 * 读取缓存的list
	 */
	public List<String> getCacheShow(String url){
		return mCacheShow != null ? mCacheShow.get(url) : null;
	}
	
	/**
	 * 读取缓存的hide
	 */
	public List<String> getCacheHide(String url){
		return mCacheHide != null ? mCacheHide.get(url) : null;
	}

	public boolean isHideMore() {
		return isHideMore;
	}

	public void setHideMore(boolean isHideMore) {
		this.isHideMore = isHideMore;
	}

	/**
	 * 刷新下显示的列表
	 */
	public void refreshViews() {
		try {
			// All children are removed and re-added so the layout follows mViews order. If a view
			// already has another parent, addView throws, and the exception is only printed.
			mLinearRoot.removeAllViews();
			for(View view : mViews){
				mLinearRoot.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addView(View pView){
		mViews.add(pView);
	}
	public View getView(String pViewTag){
		if(mViews != null){
			for(View view : mViews){
				// Returns the first view with a matching tag, or null if none matches.
				if(view.getTag(VIEW_TAG_KEY).toString().equals(pViewTag)){
					return view;
				}
			}
		}
		return null;
	}
	
	/**
	 * 增加默认显示的视图的tag
	 */
	public void addDefaultShow(List<String> pTag){
		if(pTag != null && pTag.size() > 0){
			mDefaultShow.addAll(pTag);
		}
	}
	
	/**
	 * 增加默认显示的视图的tag
	 */
	public void addDefaultShow(String pTag){
		if(TextUtils.isEmpty(pTag)){
			Log.e("MoreListAdapter", "Add default show view tag is null or empty!");
		}else{
			mDefaultShow.add(pTag);
		}
	}
	
	public void controlMoreButton(boolean ShowMoreButton, List<String> ShowItemViews, List<String> HiddenItemViews){
		if(mCallback != null){
			mCallback.controlMoreButton(ShowMoreButton, ShowItemViews, HiddenItemViews);
		}
	}
	
	
	public void setViewVisibility(boolean ShowMoreButton, List<String> ShowItemViews, List<String> HiddenItemViews){
		// Nothing changes while the more menu is hidden or when the request does not show the
		// button.
		if(isHideMore || !ShowMoreButton){
			return;
		}
		// The order is defaults first, then shows, then hides, so a tag in both lists ends up
		// hidden. For example, with copy_url, more_share, open_url and custom, show [custom] and
		// hide [copy_url], the views left visible are more_share, open_url and custom.
		clearViewsVisibility();
		if(ShowItemViews != null){
			for(String tag : ShowItemViews){
				setVisibility(tag, View.VISIBLE);
			}
		}
		if(HiddenItemViews != null){
			for(String tag : HiddenItemViews){
				setVisibility(tag, View.GONE);
			}
		}
		this.refreshViews();
	}
	
	private void setVisibility(String tag, int visibility){
		for(View view : mViews){
			// Only the first view with a matching tag changes, and unknown tags are ignored.
			if(view.getTag(VIEW_TAG_KEY).toString().equals(tag)){
				view.setVisibility(visibility);
				break;
			}
		}
	}
	
	private void clearViewsVisibility(){
		for(View view : mViews){
			// Each view starts hidden and is shown again only if its tag is in the default list.
			view.setVisibility(View.GONE);
			for(String tag : mDefaultShow){
				if(view.getTag(VIEW_TAG_KEY).toString().equals(tag)){
					view.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
}
