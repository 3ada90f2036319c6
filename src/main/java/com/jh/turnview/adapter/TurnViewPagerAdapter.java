/*
 * Pager adapter holding the rotating headline items and reporting Integer.MAX_VALUE pages, so
 * swiping runs almost without end; page building stays in ViewPagerAdapter.
 */
package com.jh.turnview.adapter;

import android.content.Context;

import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

/**
 * 描述：轮换数据adapter</p>
 */
public class TurnViewPagerAdapter extends ViewPagerAdapter {
	private List<TurnViewsDTO> spotDtos = null;

	public TurnViewPagerAdapter(List<TurnViewsDTO> parts, Context context) {
		this.spotDtos = parts;
		this.context = context;
	}

	public void setParts(List<TurnViewsDTO> hots){
		this.spotDtos = hots;
	}
	
	public List<TurnViewsDTO> getHots(){
		return spotDtos;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Always unchanged, so after setParts a notifyDataSetChanged call leaves the existing
		// pages in place instead of rebuilding them.
		return POSITION_UNCHANGED;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Context getContext() {
		return context;
	}
}
