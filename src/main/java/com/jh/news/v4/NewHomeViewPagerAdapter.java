package com.jh.news.v4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixririo.category.view.CategoryStoryView;
import com.jh.news.com.message.AppMessage;
import com.jh.news.news.adapter.NewViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per sub-column of a news column; a media sub-column gets the story category view.
 */
public class NewHomeViewPagerAdapter extends NewViewPagerAdapter {

	private List<PartDTO> parts = new ArrayList<PartDTO>();
	private Activity activity;
	private String paperId;

	public NewHomeViewPagerAdapter(List<PartDTO> parts, Activity activity, String paperId) {
		super(activity);
		this.activity = activity;
		this.paperId = paperId;
		setParts(parts);
	}

	public void setParts(List<PartDTO> parts) {
		// null becomes an empty list. The given list is kept, not copied, so the adapter must be
		// notified after it changes.
		this.parts = parts != null ? parts : new ArrayList<PartDTO>();
	}

	@Override
	protected View createView(ViewGroup container, int position) {
		PartDTO part = parts.get(position);
		// A media sub-column gets its own story view; every other style uses the base page.
		if (part.getOrderStatus() == AppMessage.newsType_media) {
			return new CategoryStoryView(activity, part.getPartId(), paperId);
		}
		return super.createView(container, position);
	}

	@Override
	public int getCount() {
		return parts.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The tab title is the sub-column's name.
		return parts.get(position).getPartName();
	}
}
