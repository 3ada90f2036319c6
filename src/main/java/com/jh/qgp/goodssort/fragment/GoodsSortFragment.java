/*
 * Shows a two-pane product category browser, with top-level categories on the left and the
 * selected one's second-level categories on the right. setViews starts the load through
 * mController, and the result comes back as a GoodsSortEvent in onEventMainThread. That handler
 * reads the list from mModel and fills the left adapter. It then selects the first entry, which
 * fills the right adapter through clickListItem. The retry and reload views repeat the same load,
 * and showLayoutVisible switches between the content, no-data and no-network views.
 */
package com.jh.qgp.goodssort.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.goodssort.adapter.GoodsSortLeftAdapter;
import com.jh.qgp.goodssort.adapter.GoodsSortRightAdapter;
import com.jh.qgp.goodssort.control.GoodsSortController;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.dto.SecondCategory;
import com.jh.qgp.goodssort.event.GoodsSortEvent;
import com.jh.qgp.goodssort.model.GoodsSortModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 分类
 */
public class GoodsSortFragment extends BaseMenuFragemnt implements View.OnClickListener {
	private View currentView = null;
	private GoodsSortLeftAdapter leftListViewAdapter;
	private GoodsSortController mController;
	private GoodsSortModel mModel;
	private boolean isShowTitle; // 是否显示返回按钮
	private View nodata;
	// ===================================================
	// UI
	// ===================================================

	private Button backImageButton;
	private TextView titleTV;
	private ListView mRightListView;
	private ListView mLeftListView;
	private View noNetwork;
	private View buttonRetry;
	private View titlebar;
	private TextView no_data_reload_tv;
	private LinearLayout mainSortLL;
	private GoodsSortRightAdapter rightListViewAdapter;
	private ImageButton shareButton;
	private Button toTopBT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, isShowTitle stays false, which hides the back button in setViews;
			// INVISIBLE still keeps its space in the title bar.
			isShowTitle = bundle.getBoolean("no_title_flag", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.qgp_fragment_goodssort, null);
		return currentView;
	}

	@Override
	public void getViews() {
		titlebar = currentView.findViewById(R.id.qgp_titlebar);
		backImageButton = (Button) currentView
				.findViewById(R.id.include_nav_save_button_return);
		titleTV = (TextView) currentView
				.findViewById(R.id.include_nav_textview_title);
		shareButton = (ImageButton) currentView.findViewById(R.id.include_nav_save_button_save);
		mainSortLL = (LinearLayout) currentView.findViewById(R.id.main_sort_ll);
		mRightListView = (ListView) currentView
				.findViewById(R.id.qgp_sort_right_list);
		mLeftListView = (ListView) currentView
				.findViewById(R.id.qgp_sort_left_list);
		noNetwork = currentView.findViewById(R.id.qgp_nonetwork);
		buttonRetry = currentView.findViewById(R.id.qgp_nonetwork_clickagain);
		nodata = currentView.findViewById(R.id.qgp_nonetdata);
		no_data_reload_tv = (TextView) nodata.findViewById(R.id.no_data_reload_tv);
		toTopBT = (Button) currentView.findViewById(R.id.totopbtn);
		TextFontUtils.getThemeIds(getActivity(), (Button) buttonRetry);
	}

	/**
	 * Builds the right adapter on first use and reuses it after that, so only one adapter is ever
	 * attached to mRightListView; a null category leaves the right list as it is.
	 */
	private void clickListItem(CategorySDTO categoryDTO) {
		if (null != categoryDTO) {
			List<SecondCategory> secondCategory = categoryDTO.getSecondCategory();
			if (rightListViewAdapter == null) {
				rightListViewAdapter = new GoodsSortRightAdapter(getActivity(),secondCategory);
				mRightListView.setAdapter(rightListViewAdapter);
			} else {
				rightListViewAdapter.notifyDataChanged(secondCategory);
			}
		}

	}
	@Override
	public void setViews() {
		if(Build.VERSION.SDK_INT >= 9){
			mLeftListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		if (!isShowTitle) {
			backImageButton.setVisibility(View.INVISIBLE);
		} else {
			backImageButton.setVisibility(View.VISIBLE);
		}
		titleTV.setText("商品分类");
		shareButton.setVisibility(View.GONE);
		// mController must already exist here, because getIBaseController is what creates it;
		// otherwise this load call fails.
		getGoodsSortInfo();
	}

	@Override
	public void setListeners() {
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the tapped position in the adapter and redraws the left list before the
				// right list is refilled.
				leftListViewAdapter.setposition(position);
				leftListViewAdapter.notifyDataSetChanged();
				// The type check is done on item 0 and then applied to the item at the tapped
				// position.
				if (leftListViewAdapter.getItem(0) instanceof CategorySDTO) {
					clickListItem((CategorySDTO) leftListViewAdapter.getItem(position));
				}
			}
		});
		mRightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		buttonRetry.setOnClickListener(this);
		backImageButton.setOnClickListener(this);
		no_data_reload_tv.setOnClickListener(this);
		
	}

	@Override
	public IBaseModel getIBaseModel() {
		mModel = new GoodsSortModel();
		return mModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController = new GoodsSortController(getActivity());
		return mController;
	}

	private void getGoodsSortInfo() {
		showDialog();
		mController.getGoodsSortInfo();
	}

	private void showDialog() {
		showLoaddingDialog();
	}

	private void dissDialog() {
		dissmissLoaddingDialog();
	}

	/**
	 * Flag 200 with a non-empty list shows the content. Flag 400 shows the no-data view when the
	 * model holds an empty list, and the no-network view when the list is null or non-empty. A 200
	 * with an empty list only closes the dialog, which leaves the views as they were.
	 */
	public void onEventMainThread(GoodsSortEvent event) {
		dissDialog();
		if (200 == event.getEventFlag()
				&& !DataUtils.isListEmpty(mModel.getGoodsSortInfo())) {
			// Uses the platform constants 0 = View.VISIBLE and 8 = View.GONE, so this shows the
			// content and hides the other two views.
			showLayoutVisible(0, 8, 8);
			if (leftListViewAdapter == null) {
				leftListViewAdapter = new GoodsSortLeftAdapter(
						getActivity(), mModel.getGoodsSortInfo());
				mLeftListView.setAdapter(leftListViewAdapter);
			}else {
				leftListViewAdapter.setGoodsSortInfo(mModel.getGoodsSortInfo());
				leftListViewAdapter.notifyDataSetChanged();
			}
			// Selecting item 0 after every successful load fills the right pane without a tap; a
			// reload also resets it to the first category.
			if (null != leftListViewAdapter.getItem(0) && leftListViewAdapter.getItem(0) instanceof CategorySDTO) {
				clickListItem((CategorySDTO) leftListViewAdapter.getItem(0));
			}
		} else if (400 == event.getEventFlag()) {
			if(mModel.getGoodsSortInfo() != null && mModel.getGoodsSortInfo().size() == 0){
				showLayoutVisible(8, 0, 8);
			}else{
				showLayoutVisible(8, 8, 0);
			}
			
			
		}
	}

	/**
	 * Each argument is passed straight to setVisibility, so callers must pass View constants such
	 * as VISIBLE or GONE.
	 */
	private void showLayoutVisible(int mainSortView, int noDataView, int noNetWorkView) {
		mainSortLL.setVisibility(mainSortView);
		nodata.setVisibility(noDataView);
		noNetwork.setVisibility(noNetWorkView);
	}

	@Override
	public void onClick(View v) {
		// Both the retry button and the no-data reload text start a fresh load and hide the
		// no-network view; onEventMainThread then picks which view to show.
		if (v.getId() == R.id.qgp_nonetwork_clickagain || v.getId() == R.id.no_data_reload_tv) {
			getGoodsSortInfo();
			noNetwork.setVisibility(View.GONE);
		} else if (v.getId() == R.id.totopbtn) {
			mRightListView.smoothScrollToPosition(0);
		} else if (v.getId() == R.id.include_nav_save_button_return && getActivity() != null){
			getActivity().finish();
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
