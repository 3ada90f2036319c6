/*
 * Shows a list of activities that is kept in a per-user local cache and refreshed by a network
 * task. Fetched items are written to ActivitysDAO, and the main-thread handler then rebuilds
 * dtoList from that cache and updates the empty or loading view. onCreateView builds the views and
 * shows the cache first. onStart then runs a full reload when ListRefreshManager asks for one. The
 * footer pull requests items after the last entry (load type 1), and the header pull requests
 * items before the first entry (load type 2).
 */
package com.jh.activitycomponent.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.activity.ActivityDetailActvity;
import com.jh.ssquare.adapter.ActivitysAdapter;
import com.jh.ssquare.cache.ActivitysDAO;
import com.jh.ssquare.callback.IGetActivityListCa;
import com.jh.ssquare.common.ListRefreshManager;
import com.jh.ssquare.dto.ActivityDTO;
import com.jh.ssquare.dto.ActivityListReqDTO;
import com.jh.ssquare.webservices.GetActivityListTask;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitysFragment extends BaseCollectFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Backing list of the adapter; it is cleared and refilled in place and never reassigned, so
	 * the adapter always sees the same instance.
	 */
	private List<ActivityDTO> dtoList;
	private ActivitysAdapter adapter;
	private ListView lv;
	private ConcurrenceExcutor excutor;
	/**
	 * Activity captured in onCreate; it is used for the adapter, item clicks and the error toast.
	 */
	private FragmentActivity context;
	/**
	 * Taken lazily from loadingImageView's background the first time setProgressViewVisible runs.
	 */
	private AnimationDrawable animationDrawable;
	protected PullToRefreshView mRefreshView;
	protected RelativeLayout mRlNoData;
	protected TextView mHint;
	private ImageView iv_no_data_icon;
	protected ImageView loadingImageView;
	private View view;
	/**
	 * Local cache, read and written under ContextDTO.getCurrentUserId().
	 */
	private ActivitysDAO activitysDAO;

	/**
	 * Runs on the main thread. 0 is a full reload, 1 ends a header refresh, 2 ends a footer
	 * refresh and, unless arg1 is 1 (more may come), turns off further loading. Every case
	 * rebuilds the list from the cache, so the cache has to be written before the message is
	 * handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getDataFromLocalCache();
				setVisible();
				break;
			case 1:
				mRefreshView.onHeaderRefreshComplete();
				getDataFromLocalCache();
				setVisible();
				break;
			case 2:
				mRefreshView.setNoAddMore(msg.arg1 != 1);
				mRefreshView.onFooterRefreshComplete();
				getDataFromLocalCache();
				setVisible();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		excutor = new ConcurrenceExcutor(1);
		activitysDAO = new ActivitysDAO(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ss_activity_fragment, null);
		iv_no_data_icon = (ImageView) view
				.findViewById(R.id.iv_no_data_icon);
		loadingImageView = (ImageView) view.findViewById(R.id.loading_ImageView);
		mHint = (TextView) view.findViewById(R.id.tv_no_data_hint);
		lv = (ListView) view.findViewById(R.id.lv);
		mRlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
		// Hidden until a load or setVisible decides whether the list is empty.
		mRlNoData.setVisibility(View.GONE);
		mRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refresh_view);
		// The list and adapter must exist before initData, because getDataFromLocalCache clears
		// dtoList and notifies the adapter.
		dtoList = new ArrayList<ActivityDTO>();
		adapter = new ActivitysAdapter(context, dtoList);
		lv.setAdapter(adapter);
		initData();
		return view;
	}

	private void initData() {

		// Cache is shown before any network call, so the setVisible in onStart already reflects
		// cached items.
		getDataFromLocalCache();
		mRefreshView.setOnFooterRefreshListener(this);
		mRefreshView.setOnHeaderRefreshListener(this);
		mRlNoData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRlNoData.setVisibility(View.GONE);
				setHide(getString(R.string.square_str_loading));
				getDataFromNetServices(0);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int location, long id) {

				// The click position is used directly as an index into dtoList, the same list the
				// adapter displays.
				ActivityDetailActvity.startActivity(context, dtoList.get(
						location).getId(), dtoList.get(location)
						.getActTheme());
			}
		});
	}

	@Override
	public void onStart() {
		// A full reload runs only when a refresh is due and the network is up; otherwise only the
		// empty-state view is brought in line with the cached list.
		if (needFresh() && NetworkUtils.isNetworkAvailable(getActivity())) {
			getDataFromNetServices(0);
		}else {
			setVisible();
		}
		super.onStart();
	}

	protected boolean needFresh() {
		return ListRefreshManager.getInstance().activitysNeedRefresh();
	}

	/**
	 * loadType is also sent as pageOpt. Type 0 fetches the latest page and replaces the list and
	 * cache. Type 1 is keyed on the last item's start time and id and appends its results. Type 2
	 * is keyed on the first item and prepends its results. With an empty list, types 1 and 2 send
	 * no key.
	 */
	public void getDataFromNetServices(final int loadType) {
		try {
			if (!NetUtils.isNetworkConnected(getActivity())) {
				Toast.makeText(
						getActivity(),
						R.string.square_str_network_connection_is_not_available,
						Toast.LENGTH_SHORT).show();
				// Without network the pull that started this call is ended, so its indicator
				// stops; load type 0 has no pull to end.
				if (loadType == 1) {
					mRefreshView.onFooterRefreshComplete();
				} else if (loadType == 2) {
					mRefreshView.onHeaderRefreshComplete();
				}
				setVisible();
			} else {
				// 除了上拉刷新以外 其他两个都是网络请求最新的
				if (loadType != 1) {
					// 更新活动列表状态
					ListRefreshManager.getInstance().activitysUpdateStatus();
				}
				ActivityListReqDTO ActParms = new ActivityListReqDTO();
				ActParms.setAppId(AppSystem.getInstance().getAppId());
				ActParms.setPageSize(20);
				ActParms.setUserId(ContextDTO.getUserId()); 
				// 如果是第一次加载数据提示正在加载
				if (loadType == 0) {
					// A cached, non-empty list stays on screen instead of the loading view; the
					// view also needs NetworkUtils to report a network.
					if ((dtoList == null || dtoList.size() == 0)
							&& NetworkUtils.isNetworkAvailable(getActivity())) {
						setProgressViewVisible(true);
					}
					ActParms.setPageOpt(0);
				}
				// 上拉刷新数据
				else if (loadType == 1) {
					ActParms.setPageOpt(1);
					if (dtoList != null && dtoList.size() > 0) {
						ActParms.setLastTime(dtoList.get(dtoList.size() - 1)
								.getStartTime());
						ActParms.setLastId(dtoList.get(dtoList.size() - 1)
								.getId());
					}

				}
				// 下拉加载更多
				else if (loadType == 2) {
					ActParms.setPageOpt(2);
					if (dtoList != null && dtoList.size() > 0) {
						ActParms.setLastTime(dtoList.get(0).getStartTime());
						ActParms.setLastId(dtoList.get(0).getId());
					}
				}

				GetActivityListTask task = new GetActivityListTask(ActParms,
						new IGetActivityListCa() {

							@Override
							public void onSuccess(List<ActivityDTO> dtos) {
								// The loading view is only turned on while the list is empty, so
								// it is only turned off under the same test.
								if (dtoList == null || dtoList.size() == 0) {
									setProgressViewVisible(false);
								}
								if (dtos != null && dtos.size() > 0) {
									// A full load wipes both the in-memory list and this user's
									// cache before the new page is stored.
									if (loadType == 0) {
										dtoList.clear();
										activitysDAO.deleteActivitys(ContextDTO
												.getCurrentUserId());
										dtoList.addAll(dtos);
										handler.sendEmptyMessage(0);

									} else if (loadType == 1) {
										System.out
												.println("上拉------------------------------");
										dtoList.addAll(dtos);
										// arg1 is 1, so the handler keeps footer loading enabled;
										// an empty footer result sends arg1 0 instead, and
										// setNoAddMore(true) stops further loading.
										handler.sendMessage(handler.obtainMessage(2, 1, 0));

									} else {
										// Newer items from a header pull go to the front.
										dtoList.addAll(0, dtos);
										handler.sendEmptyMessage(1);
									}
									// The cache is written right after sendEmptyMessage, in this
									// same main-thread callback, so it is complete before the
									// handler reloads the list from it.
									activitysDAO.insertActivitys(dtos,
											ContextDTO.getCurrentUserId());
								} else {
									// An empty result still sends the same message as a success,
									// so the pull is completed and the list is reloaded from the
									// unchanged cache.
									if (loadType == 0) {
										handler.sendEmptyMessage(0);
									} else if (loadType == 1) {
										handler.sendEmptyMessage(2);
									} else if (loadType == 2) {
										handler.sendEmptyMessage(1);
									}

								}

							}

							@Override
							public void onFail(String errorMessage) {

								if (dtoList == null || dtoList.size() == 0) {
									setProgressViewVisible(false);
								}
								// The two pull modes are finished here; a failed full load shows the
								// empty-state view again when the list is empty.
								if (loadType == 1) {
									handler.sendEmptyMessage(2);
								} else if (loadType == 2) {
									handler.sendEmptyMessage(1);
								} else {
									// A failed full load goes through no handler message;
									// setVisible shows the no-data view if the list is still
									// empty.
									setVisible();
								}
								Toast.makeText(context, "访问网络错误", Toast.LENGTH_LONG)
										.show();
							}
						});
				excutor.addTask(task);
			}
		} catch (Resources.NotFoundException e) {
			System.out.println("dev >>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<");
			e.printStackTrace() ;
			
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getDataFromNetServices(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getDataFromNetServices(2);
	}

	private void setHide(String hide) {
		SpannableStringBuilder style = new SpannableStringBuilder(hide);
		mHint.setText(style);
	}

	/**
	 * 初始化列表为空时候的显示
	 */
	public void setProgressViewVisible(boolean b) {
		// The cast requires loadingImageView's background to be an AnimationDrawable; the lookup
		// happens even when b is false, so stop can always be called.
		if (animationDrawable == null) {
			animationDrawable = (AnimationDrawable) loadingImageView
					.getBackground();
		}
		if (b) {
			setHide(getString(R.string.square_str_loading));
			mRlNoData.setVisibility(View.VISIBLE);
			iv_no_data_icon.setVisibility(View.GONE);
			loadingImageView.setVisibility(View.VISIBLE);
			animationDrawable.start();
		} else {
			animationDrawable.stop();
			mRlNoData.setVisibility(View.GONE);
		}
	}

	/**
	 * 本地缓存读取
	 */
	public void getDataFromLocalCache() {
		// The in-memory list is replaced wholesale by the cached rows; if the DAO returns null,
		// the list is left empty.
		dtoList.clear();
		List<ActivityDTO> localDto = activitysDAO
				.getActivitys(ContextDTO.getCurrentUserId());
		if (localDto != null) {
			dtoList.addAll(localDto);
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 显示网络无数据的时候的样式离线
	 */
	public void setVisible() {
		// When the list is empty, the no-data icon and text are shown in place of the loading
		// animation.
		if (dtoList != null && dtoList.size() > 0) {
			mRlNoData.setVisibility(View.GONE);
		} else {
			setHide(getString(R.string.square_no_data));
			mRlNoData.setVisibility(View.VISIBLE);
			loadingImageView.setVisibility(View.GONE);
			iv_no_data_icon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			data.getBooleanExtra("IsJoin", false);// join是否参加活动
		}
		System.out.println("执行了没------------------------");
	}
}
