package com.jh.news.v4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.news.news.model.ReturnNewsDTO;

import java.util.List;

/**
 * Titles of the reads recommended below an article.
 */
public class RecommendReadAdapter extends BaseAdapter {

	private Context context;
	private List<ReturnNewsDTO> list;

	public RecommendReadAdapter(Context context, List<ReturnNewsDTO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not asked for rows.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView.
		TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		title.setText(list.get(position).getTitle());
		return title;
	}
}
