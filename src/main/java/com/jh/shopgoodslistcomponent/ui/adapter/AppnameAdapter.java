package com.jh.shopgoodslistcomponent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.qgp.goods.dto.category.AppNameResDTO;

import java.util.List;

/**
 * Shop app names of the filter pop-up, one checkable row each.
 */
public class AppnameAdapter extends BaseAdapter {

	private Context mContext;
	private List<AppNameResDTO> list;

	public AppnameAdapter(Context context, List<AppNameResDTO> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<AppNameResDTO> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice,
					parent, false);
		}
		((TextView) convertView).setText(list.get(position).getAppName());
		return convertView;
	}
}
