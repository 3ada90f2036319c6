package com.jh.news.forum.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The pictures of a forum post, shown in its picture grid.
 */
public class ForumPicShowAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Never null, so getCount can read the length directly.
	 */
	private String[] picUrlList = new String[0];

	public ForumPicShowAdapter(Activity activity) {
		this.activity = activity;
	}

	public String[] getPicUrlList() {
		return picUrlList;
	}

	public void setPicUrlList(String[] picUrlList) {
		// Null means no pictures.
		this.picUrlList = picUrlList != null ? picUrlList : new String[0];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return picUrlList.length;
	}

	@Override
	public String getItem(int position) {
		return picUrlList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a SimpleDraweeView.
		SimpleDraweeView picture = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView
				: new SimpleDraweeView(activity);
		// 90dp square in pixels; at density 3.0 that is 270 px.
		int size = (int) (90 * activity.getResources().getDisplayMetrics().density);
		picture.setLayoutParams(new AbsListView.LayoutParams(size, size));
		picture.setImageURI(Uri.parse(picUrlList[position]));
		return picture;
	}
}
