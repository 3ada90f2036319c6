package com.jh.news.v4;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jh.news.news.model.ReturnNewsDTO;
import com.view.Interface.INewsActiveItem;
import com.view.item.LeftNewsActiveItem;
import com.view.item.LeftNewsActiveItemThree;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of a card column, one per news item; the first card carries the headline pictures
 * (getPager) when the sub-column has headline items, and the column's auto-scroll hears which
 * picture the user moved to (IRefreshCurrentIndex).
 */
public class HomeCardDataAdapter extends BaseAdapter {

	public interface IRefreshCurrentIndex {
		void refreshCurrent(int index);
	}

	private Activity activity;
	private Handler handler;
	private PartDTO part;
	private List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
	private ViewPager pager;
	private IRefreshCurrentIndex refreshCurrent;

	public HomeCardDataAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void setDataList(PartDTO part) {
		this.part = part;
		// A null part or a null news list gives an empty list, so getCount never meets null. The
		// part's own list is kept, not copied.
		this.list = part != null && part.getDefaultNews() != null ? part.getDefaultNews() : new ArrayList<ReturnNewsDTO>();
		if (hasHotNews()) {
			// The pager is built once and reused. Later calls only swap its headline items,
			// keeping its listener and id.
			if (pager == null) {
				pager = new ViewPager(activity);
				// A view id is set because a ViewPager saves and restores its state by id.
				pager.setId(View.generateViewId());
				pager.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (180 * activity.getResources().getDisplayMetrics().density)));
				pager.setAdapter(new TurnViewPagerAdapter(activity, part.getHotSpot()));
				pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// refreshCurrent may be set after the pager exists, so it is read at each
						// selection.
						if (refreshCurrent != null) {
							refreshCurrent.refreshCurrent(position);
						}
					}
				});
			} else {
				((TurnViewPagerAdapter) pager.getAdapter()).setParts(part.getHotSpot());
				// The cast relies on the TurnViewPagerAdapter set when the pager was built.
				pager.getAdapter().notifyDataSetChanged();
			}
		} else {
			// Without headline items the pager is dropped; a later part with headlines builds a
			// new one.
			pager = null;
		}
	}

	private boolean hasHotNews() {
		return part != null && part.getHotSpot() != null && !part.getHotSpot().isEmpty();
	}

	public List<ReturnNewsDTO> getList() {
		return list;
	}

	public ViewPager getPager() {
		return pager;
	}

	public void setRefreshCurrent(IRefreshCurrentIndex refreshCurrent) {
		this.refreshCurrent = refreshCurrent;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ReturnNewsDTO news = list.get(position);
		String pictures = news.getPicMinMore();
		// Three or more pictures separated by | choose the three-picture card, for example
		// "a|b|c"; fewer or none choose the one-picture card.
		INewsActiveItem item = !TextUtils.isEmpty(pictures) && pictures.split("\\|").length >= 3 ? new LeftNewsActiveItemThree()
				: new LeftNewsActiveItem();
		// convertView is ignored; a new card is built on every call.
		View card = item.getView(activity);
		// Status 4 marks the item as read.
		item.setData(news, news.getStatus() == 4);
		if (position == 0 && pager != null) {
			LinearLayout first = new LinearLayout(activity);
			first.setOrientation(LinearLayout.VERTICAL);
			// A view can have only one parent. The pager is taken out of its previous first card
			// before joining this one, or addView would throw.
			if (pager.getParent() != null) {
				((ViewGroup) pager.getParent()).removeView(pager);
			}
			// The height is the one set in the layout params when the pager was built.
			first.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					pager.getLayoutParams().height));
			first.addView(card);
			return first;
		}
		return card;
	}
}
