/*
 * Searches the messages of one conversation, whose chat id and type come from the launching
 * Intent, and lists the matches. On create, the messages stored for the current user and that chat
 * are loaded once into cacheData. Each change of the search text cancels the current task and
 * starts a new SearchDataTask. That task filters the cache in doTask and copies its matches into
 * the adapter's list in success. Tapping a result opens ChatHistoryActivity at that message's
 * time. The search view only exists after onCreateOptionsMenu, so code that touches mSearchView
 * checks it for null first.
 */
package com.jh.ccp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.jh.app.util.BaseTask;
import com.jh.ccp.ActivityManager;
import com.jh.ccp.adapter.SearchAdapter;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.SearchModel;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.message.OnSearchItemClickListener;
import com.jh.ccp.utils.SoftInputUtils;
import com.jh.ccp.view.SoftInputLayout;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述:聊天记录搜索Activity
 */
@SuppressLint("DefaultLocale")
public class SearchChatActivity extends BaseActivity {
	/** 主布局 */
	private SoftInputLayout mMainLayout;
	/**
	 * Set as the list's empty view; its text switches between the no-data message and blank
	 * depending on whether a query is typed.
	 */
	private TextView mEmptyText;
	private ListView mSearchListView;
	/** 查询Task */
	private SearchDataTask mSearchTask;
	/** 适配器 */
	private SearchAdapter mAdapter;
	/** 缓存聊天记录数据 */
	private List<ChatEntity> cacheData=new ArrayList<ChatEntity>();
	
	
	/** 数据集合 */
	private List<SearchModel> mDataList = new ArrayList<SearchModel>();
	/**
	 * Null until onCreateOptionsMenu builds it, which is why the resize listener checks it.
	 */
	private SearchView mSearchView;
	/** 当前用户userId */
	private String ownerId;
	/**CCP chat id*/
	private String chatId;
	/**CCP chat type*/
    private int chatType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatplatform_activity_search);
		initView();
		initData();
		setListener();
	}

	private void initView() {

		mMainLayout = (SoftInputLayout) findViewById(R.id.main_layout);
		mEmptyText = (TextView) findViewById(android.R.id.empty);
		mSearchListView = (ListView) findViewById(R.id.list_search);
		mSearchListView.setEmptyView(mEmptyText);
		// Returning false hides the keyboard but still lets the list scroll and receive item
		// clicks.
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
				// Only a growth in height clears focus from the search box; shrinking leaves the
				// focus where it is.
				if (h > oldh) {
					if(mSearchView != null){
						mSearchView.clearFocus();
					}
				}
			}
		});
	}

	private void initData() {
		ownerId = OrgUserInfoDTO.getInstance().getUserId();
		chatId = getIntent().getStringExtra("chatId");
		// Falls back to -1 when the caller passed no type; the value is only forwarded to
		// ChatHistoryActivity.
		chatType = getIntent().getIntExtra("chatType", -1);
		// Later searches filter this cached list rather than querying the DAO again.
		cacheData = ChatContentDao.getInstance(mContext).getChatEntitys(ownerId, chatId, 0);
		// The adapter is built over mDataList, the same list that success refills.
		mAdapter = new SearchAdapter(mContext, mDataList);
		mSearchListView.setAdapter(mAdapter);
	}

	private void setListener() {
		// Only onChatEntityHistoryClick acts; the other three callbacks are left empty.
		mAdapter.setmItemClickListener(new OnSearchItemClickListener() {
			@Override
			public void onUserInfoClick(UserInfoDTO userInfo) {
			}
			@Override
			public void onChatHistoryClick(ChatEntity chatEntity) {
			}
			@Override
			public void onGroupInfoClick(GroupInfoDTO groupInfo) {
			}

			@Override
			public void onChatEntityHistoryClick(ChatEntity chat) {
				Intent intent = new Intent(mContext, ChatHistoryActivity.class);
				// The message time in epoch milliseconds as a string; for example, a Date of 1000
				// ms becomes "1000", sent as msgDate.
				String date = String.valueOf(chat.getDate().getTime());
				intent.putExtra("msgDate", date);
				intent.putExtra("chatId", chatId);
				intent.putExtra("chatType", chatType);
				intent.putExtra("isSearch", false);
				SearchChatActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mSearchView = new SearchView(mActionBar.getThemedContext());
		mSearchView.setQueryHint(getResources().getString(R.string.str_search_input)); 
		mSearchView.setOnQueryTextListener(new NewOnQueryTextListener());
		// Returning true consumes the close event, so the SearchView does not run its default
		// close handling.
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				return true;
			}
		});
		// Together with setIconified(false), this shows the search field already open when the
		// menu appears.
		mSearchView.onActionViewExpanded();
		mSearchView.setIconified(false);
		menu.add(getResources().getString(R.string.str_search)).setActionView(mSearchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	class NewOnQueryTextListener implements SearchView.OnQueryTextListener {
		@Override
		public boolean onQueryTextSubmit(String query) {
			// Submit is consumed and does nothing, because searching already happens as the text
			// changes.
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			mDataList.clear();
			if (!TextUtils.isEmpty(newText)) {
				if (mEmptyText != null) {
					mEmptyText.setVisibility(View.GONE);
					// Hiding the view here and setting the no-data text means the text appears
					// only if the list's empty-view handling shows it again once results stay
					// empty.
					mEmptyText.setText(getString(R.string.str_no_data));
				}
				mMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
				// The old task is cancelled and nulled before the new one becomes mSearchTask, so
				// only the newest query's success passes the identity check.
				cancelTask();
				mSearchTask = new SearchDataTask(newText);
				excuteTask(mSearchTask);
			} else {
				if (mEmptyText != null) {
					mEmptyText.setVisibility(View.GONE);
					mEmptyText.setText("");
				}
				mMainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				cancelTask();
				// An empty query shows an empty list with a blank filter term over a transparent
				// background.
				List<SearchModel> dataList = new ArrayList<SearchModel>();
				mAdapter.updateListView(dataList, "");
			}
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// mFinish finishes this screen and passes ChatHistoryActivity's class name to
		// ActivityManager.exitPre before the default back handling runs.
		mFinish();
		super.onBackPressed();
	}

	private void mFinish() {
		finish();
		ActivityManager.exitPre(ChatHistoryActivity.class.getName());
	}

	// -------- * 过滤搜索 start * --------[
	private List<SearchModel> filterChatEntityData(String filterStr) {
		if (cacheData.size()<0) {
			cacheData = ChatContentDao.getInstance(mContext).getChatEntitys(ownerId, chatId, 0);
		}
		List<ChatEntity> tempChat = new ArrayList<ChatEntity>();
		List<SearchModel> searchModels=new ArrayList<SearchModel>();
		// An empty filter skips the scan and returns an empty list.
		if (!TextUtils.isEmpty(filterStr)) {
			tempChat.clear();
			for (ChatEntity chatEntity : cacheData) {
				String content = chatEntity.getContent();
				// 去掉表情占位符后再匹配
				for (int i = 1; i <= 60; i++) {
					// Placeholders "[express_1]" through "[express_60]" are removed before
					// matching; for example, "hi[express_3]" is tested as "hi", and content made
					// only of placeholders becomes empty and is skipped.
					content = content.replace("[express_"+i+"]", "");
				}
				// 将搜索出来的内容放入临时list中
				if (!TextUtils.isEmpty(content)
						&& (content.toLowerCase(Locale.CHINA)
								.contains(filterStr)
								|| content
										.toUpperCase(Locale.CHINA)
										.contains(filterStr))) {
					// The content is lower- and upper-cased but the query is not; for content
					// "Hello", "hel" and "HEL" match, while "Hel" matches neither form.
					tempChat.add(chatEntity);
				}
			}
		// Each match becomes a type-5 SearchModel with the single-chat title and the ChatEntity as
		// its object, in cache order.
		for (int i=0;i<tempChat.size();i++) {
			SearchModel searchModel=new SearchModel();
			searchModel.setType(5);
			searchModel.setTitle(getString(R.string.str_search_single_chat));
			searchModel.setObject(tempChat.get(i));
			searchModels.add(searchModel);
		}
		}
		return searchModels;
	}

	// -------- * 过滤搜索 End * --------]
	/** 取消查询Task */
	private void cancelTask() {
		// Does nothing when no task is current; nulling the field makes any later success from the
		// cancelled task fail its identity check.
		if (mSearchTask != null) {
			mSearchTask.cancelTask();
			mSearchTask = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including home, behaves like back.
		onBackPressed();
		return true;
	}

	/**
	 * Each task keeps its own query and result list, so a superseded task cannot overwrite a newer
	 * task's results.
	 */
	class SearchDataTask extends BaseTask {
		private String filterStr;
		List<SearchModel> searchModels=new ArrayList<SearchModel>();
		public SearchDataTask(String filterStr) {
			this.filterStr = filterStr;
		}

		@Override
		public void doTask() throws JHException {
				searchModels.clear();
				searchModels.addAll(filterChatEntityData(filterStr));
		}

		@Override
		public void fail(String errorMessage) {
			// On failure the current task is cancelled and cleared, and the list keeps what it was
			// showing.
			cancelTask();
		}

		@Override
		public void success() {
			// Results are applied only while this task is still mSearchTask. Clearing the query nulls it
			// through cancelTask, so a result that arrives late after clearing is dropped and not
			// shown over the empty list.
			if (mSearchTask == SearchDataTask.this) {
				mSearchTask.cancelTask();
				mSearchTask = null;
				// The task's matches replace mDataList and are passed with filterStr to the
				// adapter.
				mDataList.clear();
				mDataList.addAll(searchModels);
				mAdapter.updateListView(mDataList, filterStr);
			}
		}
	}

}
