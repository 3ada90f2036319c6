package com.jh.news.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.model.YueLoadIdInterfave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One article page per news item; remembers the pictures found in each page and tells the
 * screen which page is shown.
 */
public class ContentViewPagerAdapter extends NewViewPagerAdapter {

	private List<ReturnNewsDTO> mNews = new ArrayList<ReturnNewsDTO>();
	private Map<Integer, List<String>> pageImages = new HashMap<Integer, List<String>>();
	private YueLoadIdInterfave yueLoadIdInterfave;

	public ContentViewPagerAdapter(Context context, List<ReturnNewsDTO> news) {
		super(context);
		setmNews(news);
	}

	public void setmNews(List<ReturnNewsDTO> news) {
		// The list is stored, not copied, and the pager is not notified; the caller has to call
		// notifyDataSetChanged when the count changes.
		this.mNews = news != null ? news : new ArrayList<ReturnNewsDTO>();
	}

	public void setYueLoadIdInterfave(YueLoadIdInterfave yueLoadIdInterfave) {
		this.yueLoadIdInterfave = yueLoadIdInterfave;
	}

	/**
	 * Records a picture of the page at position.
	 */
	public void addItem(int position, String imgSrc) {
		List<String> images = pageImages.get(position);
		if (images == null) {
			images = new ArrayList<String>();
			pageImages.put(position, images);
		}
		// Each picture is kept once per page, in the order it was first seen.
		if (!images.contains(imgSrc)) {
			images.add(imgSrc);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (yueLoadIdInterfave != null) {
			// The pager can call this many times for the same page, so the screen may hear the
			// same position again.
			yueLoadIdInterfave.returnLoadId(position);
		}
	}

	@Override
	public int getCount() {
		return mNews.size();
	}
}
