/*
 * Searches contacts and departments by name, or, when launched in pick mode, searches and toggles
 * a list of candidates supplied by the caller and returns the chosen ids. In browse mode, users
 * and departments come from their DAOs, are sorted with PinyinComparator, each get a header item
 * in front, and are shown unfiltered. Each text change starts a SearchDataTask: doTask matches
 * names or their first-letter spelling, and success replaces the adapter data. Clearing the text
 * restores the unfiltered list. Back, the back key and the home item all call setDataResult before
 * finishing, and in pick mode that returns the checked ids with result code 201.
 */
package com.jh.ccp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.SearchUserInfoAdapter;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.PinYinUtils;
import com.jh.ccp.utils.PinyinComparator;
import com.jh.ccp.utils.SoftInputUtils;
import com.jh.ccp.view.SoftInputLayout;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:搜索查询的Activity时候用
 */
@SuppressLint("DefaultLocale")
public class SearchUserInfoActivity extends BaseActivity {
	/** 主布局 */
	private SoftInputLayout mMainLayout;
	private ListView mSearchListView;
	/** 查询Task */
	private SearchDataTask mSearchTask;
	/** 适配器 */
	private SearchUserInfoAdapter mAdapter;
	/** 缓存原始数据 */
	private List<UserInfoDTO> mUserData;
	/**
	 * The raw sorted departments, without the header; doTask filters this list directly.
	 */
	private List<DeptInfoDTO> mDeptData;
	/**
	 * The user header followed by the sorted users; used only to build sources.
	 */
	private List<UserInfoDTO> mUserDataSpe;
	private List<DeptInfoDTO> mDeptDataSpe;
	
	
	/** 数据集合 */
	private List<IShowInSearch> mDataList = new ArrayList<IShowInSearch>();
	/**
	 * Null until onCreateOptionsMenu creates it; the resize listener checks it for null.
	 */
	private SearchView mSearchView;
	/** 是否显示复选框 **/
	private boolean isShowCheckBox = false;
	/** 用于存放复选框选中的对象数据 **/
	private ArrayList<IShowInSearch> mCheckList = new ArrayList<IShowInSearch>();
	/** 用于存放复选框选中的对象数据的id **/
	private ArrayList<String> mCheckIdList = new ArrayList<String>();
	/** 已经被选中的对象数目 **/
	private int mAlreadyCount = 0;
	/**
	 * The chat type read in pick mode; type 3 skips the group-size limit when checking an item.
	 */
	private int addType;
	private ProgressBar progress_bar;

	// --------- * 排序说明 start * ------------
	private PinyinComparator pinyinComparator;
	// --------- * 排序说明 End * ------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_userinfo);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		pinyinComparator = new PinyinComparator();
		mMainLayout = (SoftInputLayout) findViewById(R.id.main_layout);
		mSearchListView = (ListView) findViewById(R.id.list_search_userinfo);
		NotifcationUtils.setNoDataView(mContext, mSearchListView, null, false, null);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		// Returning false hides the keyboard but still lets the list scroll and handle clicks.
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SoftInputUtils.hideSoftInputMethod(mContext);
				return false;
			}
		});
		mMainLayout.setOnResizeListener(new SoftInputLayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				if (h > oldh) {
					if(mSearchView != null){
						mSearchView.clearFocus();
					}
				}
			}
		});
	}

	/**
	 * The same two header objects are reused by every filter result, with doTask inserting them at
	 * the top of non-empty groups.
	 */
	private UserInfoDTO userHeaderItem;// 通讯录
	private DeptInfoDTO deptHeaderItem; // 组织

	private void initData() {
		progress_bar.setVisibility(View.VISIBLE);
		// --------- * 特殊item start * ------------
		initSpecialItem();
		// initSpecialItem must run first so the headers exist before they are added to these
		// lists.
		if (mUserDataSpe == null) {
			mUserDataSpe = new ArrayList<UserInfoDTO>();
		}
		if (mDeptDataSpe == null) {
			mDeptDataSpe = new ArrayList<DeptInfoDTO>();
		}
		// --------- * 特殊item end * ------------
		isShowCheckBox = getIntent().getBooleanExtra("search_show_box", false);
		if (isShowCheckBox) {
			addType = getIntent().getIntExtra("chatType", 0);
			mAlreadyCount = getIntent().getIntExtra("search_check_count", 0);
			// In pick mode the caller must send search_check_userid, because addAll throws on a
			// null list.
			mCheckIdList.addAll(getIntent().getStringArrayListExtra("search_check_userid"));
			// The caller's selectable objects: their checked flags are changed in place, and the
			// list is both the search scope and what a cleared query shows.
			mCheckList = (ArrayList<IShowInSearch>) getIntent().getSerializableExtra("search_check_list");
			mDataList.addAll(mCheckList);
		} else {
			// 联系人
			mUserData = UserInfoDao.getInstance(mContext).getUserInfo();
			mDeptData = DeptInfoDao.getInstance(this).getDeptInfo();
			// 根据a-z进行排序源数据
			if (mUserData != null && mUserData.size() > 0) {
				// Users are sorted before being appended after their header, so the header stays
				// first; departments below are sorted before their header goes in, with the same
				// result.
				mUserDataSpe.add(userHeaderItem);
				Collections.sort(mUserData, pinyinComparator);
				mUserDataSpe.addAll(mUserData);
				// sources ends as the user block followed by the department block, for example
				// [user header, users…, dept header, depts…].
				sources.addAll(mUserDataSpe);
			}
			if (mDeptData != null && mDeptData.size() > 0) {
				Collections.sort(mDeptData, pinyinComparator);
				mDeptDataSpe.add(deptHeaderItem);
				mDeptDataSpe.addAll(mDeptData);
				sources.addAll(mDeptDataSpe);
			}
		}
		// allSources is the same list object as sources, not a copy, and clearing the query
		// restores from it.
		allSources=sources;
		// The adapter gets sources itself, which stays empty in pick mode, so that mode starts
		// with an empty list until the user types.
		mAdapter = new SearchUserInfoAdapter(mContext, sources, isShowCheckBox);
		mSearchListView.setAdapter(mAdapter);
		progress_bar.setVisibility(View.GONE);
	}

	private List<IShowInSearch> sources = new ArrayList<IShowInSearch>();
	private List<IShowInSearch> allSources;

	private void initSpecialItem() {
		// Both headers get id "-1" and fixed display names; they are rebuilt on each create.
		userHeaderItem = new UserInfoDTO();
		userHeaderItem.setName("\u901a\u8baf\u5f55");
		userHeaderItem.setUserId("-1");
		deptHeaderItem = new DeptInfoDTO();
		deptHeaderItem.setDeptName("\u7ec4\u7ec7");
		deptHeaderItem.setDeptId("-1");

	}

	private void setListener() {
		mAdapter.setmItemClickListener(new OnUserItemClickListener() {
			@Override
			public void onUserInfoClick(IShowInSearch userInfo) {
				// Pick mode toggles selection and keeps mCheckIdList and mAlreadyCount in step;
				// otherwise the item's detail screen opens.
				if (isShowCheckBox) {
					// 如果已经选中，取消选择后，返回
					if (userInfo.isChecked()) {
						// Unchecking always succeeds: the flag becomes false, the id is removed,
						// the count drops, and the limit check is skipped.
						userInfo.setChecked(userInfo.isChecked() ? false : true);
						mCheckIdList.remove(userInfo.getItemId());
						mAlreadyCount--;
						mAdapter.notifyDataSetChanged();
						return;
					}
					// 未选中
					if (3 != addType) {
						// Unless addType is 3, a new check is refused once the count reaches
						// getGroupMax; with a max of 50 and 50 already counted, the next tap only
						// shows a toast.
						if(mAlreadyCount >= CCPAppinit.getInstance(mContext).getGroupMax()){			
							String notice = String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit.getInstance(mContext).getGroupMax());
							showToast(notice);
							return;
						}
					}
					userInfo.setChecked(userInfo.isChecked() ? false : true);
					mCheckIdList.add(userInfo.getItemId());
					// 选择的数目增加1
					mAlreadyCount++;
					mAdapter.notifyDataSetChanged();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("contact_details", "contact_details_bean");
					bundle.putSerializable("contact_details_bean", userInfo);
					Intent intent = new Intent();
					// Users open ContactDetailsActivity with the bundle; departments open
					// ContactListActivity with it also stored under DEPTINFO; any other type does
					// nothing.
					if (userInfo instanceof UserInfoDTO) {
						intent.putExtras(bundle);
						ContactDetailsActivity.startActivity(mContext, bundle);
					}else if (userInfo instanceof DeptInfoDTO) {
						bundle.putSerializable("DEPTINFO", userInfo);
						intent.setClass(mContext, ContactListActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mSearchView = new SearchView(mActionBar.getThemedContext());
		mSearchView.setQueryHint(getResources().getString(R.string.str_search_input)); 
		mSearchView.setOnQueryTextListener(new NewOnQueryTextListener());
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				return true;
			}
		});
		mSearchView.onActionViewExpanded();
		mSearchView.setIconified(false);
		menu.add(getResources().getString(R.string.str_search)).setActionView(mSearchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item sets the result and finishes with the slide animation; every item
		// returns true.
		if (item.getItemId() == android.R.id.home) {
			setDataResult();
			this.finish();
			overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
		}
		return true;
	}

	class NewOnQueryTextListener implements SearchView.OnQueryTextListener {
		@Override
		public boolean onQueryTextSubmit(String query) {
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			mDataList.clear();
				
			// Text that is not empty replaces the current task; empty text cancels it and shows
			// the unfiltered list immediately.
			if (!TextUtils.isEmpty(newText)) {
				cancelTask();
				mSearchTask = new SearchDataTask(newText);
				excuteTask(mSearchTask);
			} else {
				cancelTask();
				if (isShowCheckBox) {	
					// Pick mode restores the caller's candidates; browse mode restores allSources,
					// the full list with its headers.
					setClearData(mCheckList, newText);
				} else {
					setClearData(allSources, newText);
				}
			}
			return false;
		}
	}

	// -------- * 过滤搜索 start * --------[
	/**
	 * 重置,清空数据
	 * 
	 * @param newText
	 */
	private void setClearData(List<IShowInSearch> list,String newText) {
		// A null or empty list shows an empty list; otherwise the adapter receives a new list
		// holding the same items, not the source list itself.
		if (list == null || list.size() == 0) {
			List<IShowInSearch> dataList = new ArrayList<IShowInSearch>();
			mAdapter.updateListView(dataList, newText);
		} else {
			List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();
			for (IShowInSearch userInfoDTO : list) {
				filterDateList.add(userInfoDTO);
			}
			mAdapter.updateListView(filterDateList, newText);
		}
	}

	private List<IShowInSearch> filterUserInfoData(
			List<? extends IShowInSearch> list, String filterStr) {
		// Always returns a new list, which is empty for a null or empty input.
		List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();
		if (null == list || list.size()==0) {
			return filterDateList;
		}
		try {
			if (!TextUtils.isEmpty(filterStr)) {
				filterDateList.clear();
				for (IShowInSearch userInfoDTO : list) {
					String name = userInfoDTO.getName();
					// The name is matched as lower and upper case, and firstSpell is matched as is
					// and lower-cased, all against the unchanged query.
					String firstSpell = PinYinUtils.getFirstSpell(name);
					// 将搜索出来的内容放入临时list中
					if (!TextUtils.isEmpty(name)
							&& (name.toLowerCase(Locale.CHINA)
									.contains(filterStr)
									|| name.toUpperCase(Locale.CHINA)
											.contains(filterStr)
									|| firstSpell.contains(filterStr) || firstSpell
										.toLowerCase(Locale.CHINA).contains(
												filterStr))) {
						// The highlight is stored on the shared item itself, so it stays until a
						// later match overwrites it; highlight marks only literal, case-sensitive
						// occurrences of the query.
						userInfoDTO.setSpannableStringBuilder(highlight(name, filterStr));
						filterDateList.add(userInfoDTO);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the scan, and the matches found so far are still returned.
			e.printStackTrace();
		}
		return filterDateList;
	}
	// -------- * 过滤搜索 End * --------]

	/** 取消查询Task */
	private void cancelTask() {
		if (mSearchTask != null) {
			mSearchTask.cancelTask();
			mSearchTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back key event sets the result and finishes; the method
		// returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setDataResult();
			this.finish();
			overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		setDataResult();
		this.finish();
		overridePendingTransition(R.anim.slide_up_in,R.anim.slide_down_out);
	}

	/**
	 * 返回搜索出来的数据
	 */
	private void setDataResult() {
		// 创建人选人界面
		if (isShowCheckBox) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("search_check_userid", mCheckIdList);
			// Result code 201 carries the checked ids; browse mode sets no result.
			setResult(201, intent);
		}
	}

	class SearchDataTask extends BaseTask {
		private String filterStr;
		private List<IShowInSearch> searchInfoDTOs = new ArrayList<IShowInSearch>();

		public SearchDataTask(String filterStr) {
			this.filterStr = filterStr;
		}

		@Override
		public void doTask() throws JHException {
			searchInfoDTOs.clear();
			// Pick mode searches only the caller's candidates, with no headers added.
			if (isShowCheckBox) {
				// 选择联系人界面
				searchInfoDTOs.addAll(filterUserInfoData(mCheckList, filterStr));
			} else {
				// 查询数据
				List<IShowInSearch> filterUserInfoData = filterUserInfoData(
						mUserData, filterStr);
				List<IShowInSearch> filterdeptInfoData = filterUserInfoData(
						mDeptData, filterStr);
				//每次条件过后，自定义的东西要知道
				if (filterUserInfoData.size()>0) {
					// A header goes only above a group with matches; users matching and
					// departments not gives [user header, matches…].
					filterUserInfoData.add(0, userHeaderItem);
				}
				if (filterdeptInfoData.size()>0) {
					filterdeptInfoData.add(0, deptHeaderItem);
				}
				// 将过滤出来的数据加入到listview里面
				searchInfoDTOs.addAll(filterUserInfoData);
				searchInfoDTOs.addAll(filterdeptInfoData);
			}
		}
		
		@Override
		public void fail(String errorMessage) {
			cancelTask();
		}

		@Override
		public void success() {
			// Results are applied whenever some task is current; clearing the query nulls
			// mSearchTask, so a success that arrives after that is skipped.
			if (mSearchTask != null) {
				mSearchTask.cancelTask();
				mSearchTask = null;
				mDataList.clear();
				mDataList.addAll(searchInfoDTOs);
				mAdapter.updateListView(mDataList,filterStr);
			}
		}
	}

	/**
	 * 设置高亮
	 * @param text 原内容
	 * @param target 目标内容
	 * @return
	 */
	public static MSpannableStringBuilder highlight(String text, String target) {
		MSpannableStringBuilder spannable = new MSpannableStringBuilder(text);
		CharacterStyle span = null;

		// 按字面匹配搜索内容
		Pattern p = Pattern.compile(Pattern.quote(target));
		Matcher m = p.matcher(text);
		// Each non-overlapping occurrence gets its own red span; for example, "aa" in "aaaa"
		// colours indices 0–2 and 2–4.
		while (m.find()) {
			span = new ForegroundColorSpan(android.graphics.Color.RED);
			spannable.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
	
	/** 每条item的点击事件回调接口 **/
	public interface OnUserItemClickListener {
		/**
		 * Receives the tapped item; the handler set in setListener checks its runtime type.
		 */
		void onUserInfoClick(IShowInSearch userInfo);
	}
	
	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
