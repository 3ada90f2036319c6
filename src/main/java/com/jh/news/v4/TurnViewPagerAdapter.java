/*
 * Builds a fresh SimpleDraweeView for each page of the HotSpotNewsDTO list, with the item's photo
 * and its title as content description. A click either turns the item into an AdvertiseResponseDTO
 * carrying its id and link, or copies its fields into a ReturnNewsDTO and hands that to a new
 * LimitReadManager with NewsLimitReadCallbackImpl. setParts replaces the whole list; because pages
 * are not tracked per item, getItemPosition makes the pager rebuild every page after
 * notifyDataSetChanged.
 */
package com.jh.news.v4;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.DependencyManage.AdvertisementReflection;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a card column's headline items; a tap opens the item through the read-limit check,
 * or an appended ad's link.
 */
public class TurnViewPagerAdapter extends PagerAdapter {

	private Activity activity;
	private List<HotSpotNewsDTO> parts = new ArrayList<HotSpotNewsDTO>();

	public TurnViewPagerAdapter(Activity activity, List<HotSpotNewsDTO> parts) {
		this.activity = activity;
		setParts(parts);
	}

	public void setParts(List<HotSpotNewsDTO> parts) {
		// A null list becomes empty, so getCount returns 0 instead of throwing.
		this.parts = parts != null ? parts : new ArrayList<HotSpotNewsDTO>();
	}

	@Override
	public int getCount() {
		return parts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final HotSpotNewsDTO hot = parts.get(position);
		SimpleDraweeView image = new SimpleDraweeView(activity);
		// Without a photo the page stays blank but still reacts to clicks.
		if (hot.getHotSpotPhoto() != null) {
			image.setImageURI(Uri.parse(hot.getHotSpotPhoto()));
		}
		image.setContentDescription(hot.getNewsTitle());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An ad that ADsArrangementManager appended opens its own link.
				if (hot.getADId() != null && !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(hot.getADId())) {
					AdvertiseResponseDTO ad = new AdvertiseResponseDTO();
					ad.setADId(hot.getADId());
					ad.setURL(hot.getURL());
					AdvertisementReflection.executeClickAdvertise(activity, ad, 1);
					return;
				}
				// Only these fields reach the reader; the rest of ReturnNewsDTO keeps its
				// defaults.
				ReturnNewsDTO news = new ReturnNewsDTO();
				news.setNewsId(hot.getNewsId());
				news.setTitle(hot.getNewsTitle());
				news.setDetailUrl(hot.getDetailUrl());
				news.setShareUrl(hot.getShareUrl());
				news.setPublishMethod(hot.getPublishMethod());
				news.setPublishTime(hot.getPublishTime());
				news.setAuthorityGroup(hot.getAuthorityGroup());
				news.setGold(hot.getGold());
				news.setNewsState(hot.getNewsState());
				// A new manager and callback are made for every click.
				LimitReadManager manager = new LimitReadManager(activity);
				manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(activity));
				manager.clickToReadNews(news, null);
			}
		});
		container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every old page counts as gone, so the pager recreates all pages from the current list.
		return POSITION_NONE;
	}
}
