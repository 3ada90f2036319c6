package com.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jh.news.news.model.ReturnNewsDTO;
import com.view.Interface.INewsActiveItem;
import com.view.item.LeftNewsActiveItem;
import com.view.item.LeftNewsActiveItemThree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the recommended-news list: items with three pictures ("a|b|c") get the three-picture
 * row, the others the row with one picture; items read on this device are marked read.
 */
public class NewsActiveAdapter extends BaseAdapter {

	/**
	 * View types must stay within 0 .. getViewTypeCount() - 1, so these are 0 and 1.
	 */
	private static final int TYPE_ONE_PICTURE = 0;
	private static final int TYPE_THREE_PICTURES = 1;

	private Context context;
	private List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
	private Set<String> newsHasRead = new HashSet<String>();

	public NewsActiveAdapter(Context context, List<ReturnNewsDTO> list) {
		this.context = context;
		if (list != null) {
			// The caller's list is kept as it is, so later changes to it show on the next refresh.
			this.list = list;
		}
	}

	public void ChangeData(List<ReturnNewsDTO> list) {
		// A null list shows as an empty one, so getCount never meets null.
		this.list = list != null ? list : new ArrayList<ReturnNewsDTO>();
		notifyDataSetChanged();
	}

	public void setNewsHasRead(Set<String> newsHasRead) {
		// Read marks change no rows at once; they show on the next getView, such as after
		// ChangeData.
		this.newsHasRead = newsHasRead != null ? newsHasRead : new HashSet<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ReturnNewsDTO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String pictures = list.get(position).getPicMinMore();
		// split takes a regex, hence the escaped bar. Trailing empty parts are dropped, so "a|b|c"
		// gives 3 (three pictures) but "a|b|" gives 2 (one picture).
		return !TextUtils.isEmpty(pictures) && pictures.split("\\|").length >= 3 ? TYPE_THREE_PICTURES : TYPE_ONE_PICTURE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		INewsActiveItem item;
		if (convertView == null) {
			item = getItemViewType(position) == TYPE_THREE_PICTURES ? new LeftNewsActiveItemThree() : new LeftNewsActiveItem();
			convertView = item.getView(context);
			convertView.setTag(item);
		} else {
			// The list only recycles a view into a row of the same view type, so the tag holds the
			// matching row class.
			item = (INewsActiveItem) convertView.getTag();
		}
		ReturnNewsDTO news = list.get(position);
		item.setData(news, newsHasRead.contains(news.getNewsId()));
		return convertView;
	}
}
