package com.jh.news.v4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.view.Interface.INewsActiveItem;
import com.view.item.LeftNewsActiveItem;
import com.view.item.LeftNewsActiveItemThree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a news list column: the headline turn view first (when the sub-column has headline
 * items and a turn view is set), then one row per news item, read items greyed.
 */
public class HomeDataAdapter extends BaseAdapter {

	private static final int TYPE_TURN_VIEW = 0;
	private static final int TYPE_ONE_PICTURE = 1;
	private static final int TYPE_THREE_PICTURES = 2;

	private Activity activity;
	private PartDTO part;
	private List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
	private Set<String> newsHasRead = new HashSet<String>();
	private ITurnView turnView;

	public HomeDataAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setDataList(PartDTO part) {
		this.part = part;
		this.list = part != null && part.getDefaultNews() != null ? part.getDefaultNews() : new ArrayList<ReturnNewsDTO>();
	}

	public List<ReturnNewsDTO> getList() {
		return list;
	}

	public void setNewsHasRead(Set<String> newsHasRead) {
		// null becomes an empty set, so contains never fails.
		this.newsHasRead = newsHasRead != null ? newsHasRead : new HashSet<String>();
	}

	public void setTurnView(ITurnView turnView) {
		this.turnView = turnView;
	}

	public ITurnView getITurnView() {
		return turnView;
	}

	/**
	 * Greys the items that have been read since the list was drawn.
	 */
	public void notifyNewsRead(ListView listView) {
		for (ReturnNewsDTO news : list) {
			if (newsHasRead.contains(news.getNewsId())) {
				// Writes the same read mark that getView sets. Kept on the item itself, the grey
				// stays even if the set is replaced later.
				news.setStatus(4);
			}
		}
		notifyDataSetChanged();
	}

	private boolean showTurnView() {
		// The turn view shows only when it is a View (getView casts it) and the sub-column has
		// headline items. Otherwise positions map straight onto list.
		return turnView instanceof View && part != null && part.getHotSpot() != null && !part.getHotSpot().isEmpty();
	}

	@Override
	public int getCount() {
		// One extra row at position 0 for the turn view.
		return list.size() + (showTurnView() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// With the turn view shown, row n is list item n-1.
		return showTurnView() ? (position == 0 ? turnView : list.get(position - 1)) : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover all three TYPE_ values, since ListView recycles views per type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (showTurnView() && position == 0) {
			return TYPE_TURN_VIEW;
		}
		String pictures = ((ReturnNewsDTO) getItem(position)).getPicMinMore();
		// Same rule as the card adapter: at least three |-separated pictures pick the
		// three-picture row.
		return !TextUtils.isEmpty(pictures) && pictures.split("\\|").length >= 3 ? TYPE_THREE_PICTURES : TYPE_ONE_PICTURE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_TURN_VIEW) {
			// The same turn view instance is returned every time and is never recycled.
			return (View) turnView;
		}
		INewsActiveItem item;
		// A recycled view is reused only when its tag holds an item. ListView hands back views of
		// the same type only, so the layout matches.
		if (convertView == null || !(convertView.getTag() instanceof INewsActiveItem)) {
			item = type == TYPE_THREE_PICTURES ? new LeftNewsActiveItemThree() : new LeftNewsActiveItem();
			convertView = item.getView(activity);
			convertView.setTag(item);
		} else {
			item = (INewsActiveItem) convertView.getTag();
		}
		ReturnNewsDTO news = (ReturnNewsDTO) getItem(position);
		// An item counts as read if it is marked or listed in the set. The mark is then written
		// back so it sticks.
		boolean read = news.getStatus() == 4 || newsHasRead.contains(news.getNewsId());
		if (read) {
			news.setStatus(4);
		}
		item.setData(news, read);
		return convertView;
	}
}
