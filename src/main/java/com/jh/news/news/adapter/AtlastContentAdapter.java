package com.jh.news.news.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.callback.IGotoContentNotifyListCallback;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.ReturnNewsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the picture column: the item's picture and title; a tap opens the item through the
 * read-limit check and then lets the column redraw.
 */
public class AtlastContentAdapter extends BaseAdapter {

	private Activity activity;
	private List<ReturnNewsDTO> dataList = new ArrayList<ReturnNewsDTO>();
	private IGotoContentNotifyListCallback callback;

	public AtlastContentAdapter(Activity activity, List<ReturnNewsDTO> dataList, IGotoContentNotifyListCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// A null list keeps the empty one; a given list is stored, not copied, so the caller and
		// the adapter share it.
		if (dataList != null) {
			this.dataList = dataList;
		}
	}

	/**
	 * The live list, not a copy.
	 */
	public List<ReturnNewsDTO> getDataList() {
		return dataList;
	}

	public void notifyDataSetChanged(List<ReturnNewsDTO> dataList) {
		this.dataList = dataList != null ? dataList : new ArrayList<ReturnNewsDTO>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ReturnNewsDTO getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is taken to be a cell made below, with the picture at child 0 and the
		// title at child 1.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(activity);
			cell.setOrientation(LinearLayout.VERTICAL);
			SimpleDraweeView picture = new SimpleDraweeView(activity);
			cell.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (120 * activity.getResources().getDisplayMetrics().density)));
			cell.addView(new TextView(activity));
		}
		final ReturnNewsDTO news = dataList.get(position);
		// NewsPhoto is used first, then PicMinMore; only the first of the '|'-separated addresses
		// is shown, e.g. "a.jpg|b.jpg" gives "a.jpg".
		String photo = news.getNewsPhoto() != null ? news.getNewsPhoto() : news.getPicMinMore();
		if (photo != null) {
			((SimpleDraweeView) cell.getChildAt(0)).setImageURI(Uri.parse(photo.split("\\|")[0]));
		}
		((TextView) cell.getChildAt(1)).setText(news.getTitle());
		// Set on every bind because cells are reused; the listener holds this binding's position
		// and item.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LimitReadManager manager = new LimitReadManager(activity);
				manager.setClickPosition(position);
				NewsLimitReadCallbackImpl readCallback = new NewsLimitReadCallbackImpl(activity);
				// Lets the column redraw after the article is opened.
				readCallback.setCallback(callback);
				manager.setNewsLimitReadCallback(readCallback);
				manager.clickToReadNews(news, null);
			}
		});
		return cell;
	}
}
