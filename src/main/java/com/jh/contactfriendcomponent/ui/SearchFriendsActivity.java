/*
 * Searches the friends held in GlobalVariable.friendsList as the user types, and lists the matches
 * so one can be opened. Each text change runs SearchTextWatcher, which clears the shared
 * searchModels list, refills it from filterUserInfoData and tells the adapter to redraw. The
 * adapter and the watcher therefore depend on working with the same list instance.
 * filterUserInfoData matches the term against each friend's remark and user name, in lower-case
 * and upper-case form and by PinYinUtils first-spell strings, then sorts the hits with
 * PinyinComparator. It wraps each hit in a SearchModel whose span marks the matched part, and
 * tapping a row opens UserDetailActivity for that friend.
 */
package com.jh.contactfriendcomponent.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.contactfriendcomponent.model.SearchModel;
import com.jh.contactfriendcomponent.ui.adapter.SearchFriendAdapter;
import com.jh.contactfriendcomponent.ui.view.SearchView;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.contactfriendcomponent.utils.PinyinComparator;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.util.PinYinUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 搜索好友
 * 
 */
public class SearchFriendsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	//搜索列表
	private ListView modelList;
	//搜索输入框
	private SearchView search;
	//取消
	private TextView cancel;
	//搜索列表显示适配器
	private SearchFriendAdapter adapter;
	//拼音排序工具
	private PinyinComparator pinyinComparator = new PinyinComparator();
	//搜索结果数据
	private List<SearchModel> searchModels = new ArrayList<SearchModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_view_search_friends_layout);
		mActionBar.setTitle("搜索");
		// initView has to run after setContentView because it looks its views up in that layout.
		initView();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (android.R.id.home == menuItem.getItemId()) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(menuItem);
	}
	//初始化控件
	private void initView() {

		modelList = (ListView) findViewById(R.id.list_view);
		cancel = (TextView) findViewById(R.id.cancel);
		search = (SearchView) findViewById(R.id.search);

		search.addTextChangedListener(new SearchTextWatcher());
		// The adapter holds the searchModels list itself, and the watcher changes it in place
		// before calling notify, so assigning a new list to the field would leave the adapter
		// showing old rows.
		adapter = new SearchFriendAdapter(SearchFriendsActivity.this,
				searchModels);
		modelList.setAdapter(adapter);
		cancel.setOnClickListener(this);
		modelList.setOnItemClickListener(this);
	}

	/**
	 * 筛选搜索数据
	 * 
	 * @param s
	 *            过滤条件
	 * @return 匹配的搜索结果
	 */
	private List<SearchModel> filterUserInfoData(String s) {
		// This local result list hides the ListView field of the same name; callers get an empty
		// list rather than null when there is no friend data or no term.
		List<SearchModel> modelList = new ArrayList<SearchModel>();
		if (GlobalVariable.friendsList == null
				|| GlobalVariable.friendsList.size() == 0) {
			return modelList;
		}
		List<UserBasicDTO> filterList = new ArrayList<UserBasicDTO>();
		if (TextUtils.isEmpty(s)) {
			return modelList;
		}
		filterList.clear();
		for (UserBasicDTO userDto : GlobalVariable.friendsList) {
			//备注中过滤
			String remark = userDto.getRemark();
			// A remark matches when its lower-case or upper-case form, or its first-spell string
			// as is or lower-cased, contains the term; for example, remark "Tom" and term "om"
			// match through "tom".
			if (remark != null) {//备注不为空
				String remarkFirstSpell = PinYinUtils.getFirstSpell(remark);
				if (!TextUtils.isEmpty(remark)
						&& ((remark.toLowerCase(Locale.CHINA).contains(s))
								|| remark.toUpperCase(Locale.CHINA)
										.contains(s)
								|| remarkFirstSpell.contains(s) || remarkFirstSpell
									.toLowerCase(Locale.CHINA).contains(s))) {
					filterList.add(userDto);
				}
			}
			//在用户名中过滤
			String name = userDto.getUserName();
			// The user name is tested by the same four checks as the remark.
			String firstSpell = PinYinUtils.getFirstSpell(name);
			if (!TextUtils.isEmpty(name)
					&& ((name.toLowerCase(Locale.CHINA).contains(s))
							|| name.toUpperCase(Locale.CHINA).contains(s)
							|| firstSpell.contains(s) || firstSpell
							.toLowerCase(Locale.CHINA).contains(s))) {
				// A friend matched by both remark and name is kept only once.
				if (!filterList.contains(userDto)) {
					filterList.add(userDto);
				}
			}
		}
		//按拼音排序
		Collections.sort(filterList, pinyinComparator);
		//生成显示列表
		for (int i = 0; i < filterList.size(); i++) {
			SearchModel model = new SearchModel();
			String name = filterList.get(i).getUserName();
			// The shown text is "remark(name)" when a remark exists, for example "Boss(li)", so
			// the span is measured on this combined string and not on the name alone.
			if (filterList.get(i).getRemark() != null) {
				name = filterList.get(i).getRemark() + "(" + name + ")";
			}
			// false allows the first-spell fallback in setSpanIndex.
			setSpanIndex(model, s, name, false);
			model.setObject(filterList.get(i));
			modelList.add(model);
		}
		return modelList;
	}

	/**
	 * 设置匹配的高亮显示
	 * 
	 * @param searchModel
	 * @param s
	 *            过滤条件
	 * @param content
	 *            过滤内容
	 * @param isChat
	 *            是否是在聊天中搜索
	 */
	private void setSpanIndex(SearchModel searchModel, String s,
			String content, boolean isChat) {
		if (searchModel != null && !TextUtils.isEmpty(content)) {
			// Tries in order the lower-cased content, the upper-cased content, then (outside chat)
			// the first-spell string as is and lower-cased; the first hit sets the span [start,
			// start+length). For "Boss(li)" and "li", "boss(li)".indexOf gives 5, so the span is 5
			// to 7, and with no hit the span is left unset.
			int startLowerIndex = content.toLowerCase(Locale.CHINA).indexOf(s);
			if (startLowerIndex != -1) {
				searchModel.setSpanIndex(startLowerIndex, s.length()
						+ startLowerIndex);
			} else {
				int startUpIndex = content.toUpperCase(Locale.CHINA).indexOf(s);
				if (startUpIndex != -1) {
					searchModel.setSpanIndex(startUpIndex, s.length()
							+ startUpIndex);
				} else {
					if (!isChat) {
						String firstSpell = PinYinUtils
								.getFirstSpellHaveSign(content);
						int firstSpellIndex = firstSpell.indexOf(s);
						if (firstSpellIndex != -1) {
							searchModel.setSpanIndex(firstSpellIndex, s.length()
									+ firstSpellIndex);
						} else {

							int lowerCaseIndex = firstSpell.toLowerCase(
									Locale.CHINA).indexOf(s);
							if (lowerCaseIndex != -1) {
								searchModel.setSpanIndex(lowerCaseIndex, s
										.length() + lowerCaseIndex);
							}
						}
					}
				}
			}
		}
	}
	//搜索输入框的输入事件
	class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming means a term of only spaces clears the list instead of searching.
			String filterStr = s.toString().trim();
			searchModels.clear();
			if (!TextUtils.isEmpty(filterStr)) {
				searchModels.addAll(filterUserInfoData(filterStr));
			}
			// Notifies even when nothing was added, so the previous results disappear when the box
			// is emptied.
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		//取消点击事件
		if (v == cancel) {
			onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		//用户名点击事件
		SearchModel item = (SearchModel) this.adapter.getItem(position);
		UserBasicDTO userDto = (UserBasicDTO) item.getObject();
		if (userDto != null) {
			Intent intent =new Intent(this, UserDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("userDetailDto", userDto);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		//判断键盘是否隐藏
		if(inputMethodManagerisShow()){
			inputMethodManagerHidd();
		}
		super.onBackPressed();
	}
	
	

	/**
	 * 隐藏软键盘
	 */
	private void inputMethodManagerHidd() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
	}

	/**
	 * 获取InputMethodManager，并且检查它的显示状态
	 */
	private boolean inputMethodManagerisShow() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The no-argument isActive() result is what the back handler takes as "keyboard shown".
		boolean isOpen = manager.isActive();
		return isOpen;
	}

}
