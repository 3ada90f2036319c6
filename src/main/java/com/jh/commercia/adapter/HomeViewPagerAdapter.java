package com.jh.commercia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jh.commercia.bean.PartDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The parts pages of the business-news column: a page starts with its loading view and an empty
 * list until its part is loaded.
 */
public class HomeViewPagerAdapter extends NewViewPagerAdapter {

	public HomeViewPagerAdapter(List<PartDTO> parts, Context context) {
		super(parts, context);
	}

	@Override
	protected void initPage(View view, int position) {
		// A reused page may still show the last part's rows or its no-data view, so every page is
		// put back into its loading state before its part loads.
		view.findViewById(R.id.vpItemLoading).setVisibility(View.VISIBLE);
		view.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
		view.findViewById(R.id.huitop).setVisibility(View.GONE);
		ListView list = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
		// With the adapter cleared, the old part's rows stay hidden until the loader sets new
		// ones.
		list.setAdapter(null);
		list.setVisibility(View.VISIBLE);
	}
}
