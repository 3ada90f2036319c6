/*
 * Shows the current user's friends, sorted by pinyin, and lets the user share the user card passed
 * in the "sendCard" extra with one of them. On start it reads the friend list from the local
 * database. If that list is empty, it fetches friends from the network in pages of 100, using a
 * per-user timestamp saved by StoreUtils. Both sources are merged into mList by
 * synchroFriendInfos, which re-sorts the list and pushes it to the adapter. The activity registers
 * as a friend-notice listener in initView and unregisters in onDestroy. Each notice reloads the
 * local data.
 */
package com.jh.contactfriendcomponent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.sidebar.SideBarView;
import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.model.FriendListReqDto;
import com.jh.contactfriendcomponent.task.GetFriendsListTask;
import com.jh.contactfriendcomponent.ui.adapter.VisitorFirendsAdapter;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.contactfriendcomponent.utils.PinyinComparator;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.publiccontact.util.StoreUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendsListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		INotifyFriendMessageListener {
	/**
	 * Merged and sorted model behind the adapter. onItemClick indexes straight into it, so it must
	 * stay in the order last handed to the adapter.
	 */
	private ArrayList<UserBasicDTO> mList;
	private VisitorFirendsAdapter mFriendsAdapter;
	private ListView mSortListView;
	private PullToRefreshView mRefreshView;
	private SideBarView mSideBar;
	private TextView tip_sidebar;
	private PinyinComparator pinyinComparator;
	private SideBarView.OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private LinearLayout ll_empty_list,frame_tag;
	private RelativeLayout rl_friends_list;
	/**
	 * Last sync timestamp for this user, as saved by StoreUtils. Null means no stored value, which
	 * makes the next successful fetch clear and replace mList rather than merge into it.
	 */
	private Date date;
	/**
	 * Card read from the intent and serialized into the share message. It stays null when the
	 * activity is started without the "sendCard" extra.
	 */
	private UserBasicDTO sendUser;
	private TextView frame_tv_tag;
	private ProgressBar mProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_friends_list);
		if (mActionBar != null) {
			mActionBar.setTitle("好友列表");
		}
		initView();
		initData();
	}

	private void initView() {
		// Loaded before initData runs, so a first network fetch already carries the saved time.
		date = StoreUtils.getInstance().getFriendListDate(mContext,
				ContextDTO.getCurrentUserId());
		pinyinComparator = new PinyinComparator();
		mList = new ArrayList<UserBasicDTO>();
		mSortListView = (ListView) findViewById(R.id.list_view);
		mRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mRefreshView.setNoRefresh(true);
		mRefreshView.setNoAddMore(true);
		mSideBar = (SideBarView) findViewById(R.id.sidebar);
		ll_empty_list = (LinearLayout) findViewById(R.id.ll_empty_list);
		rl_friends_list = (RelativeLayout) findViewById(R.id.rl_friends_list);
		tip_sidebar = (TextView) findViewById(R.id.tip_sidebar);
		frame_tag = (LinearLayout) findViewById(R.id.frame_tag);
		frame_tv_tag = (TextView) findViewById(R.id.frame_tv_tag);
		mSideBar.setTextView(tip_sidebar);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// Registration here is undone in onDestroy; without that, the observer would keep calling
		// a destroyed activity.
		FriendNoticeMessageObserver.getInstance().addListener(this);
	}

	private void initSideBar() {
		mSideBar.setVisibility(View.VISIBLE);
		List<String> list = new ArrayList<String>();
		// The split list holds only this arrow entry, and touching the arrow jumps to the top of
		// the list.
		list.add("↑");
		onTouchingLetterChangedListener = new SideBarView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (s.equals("↑")) {
					mSortListView.setSelection(0);
				} else {
					// The adapter returns -1 when no friend starts with that letter, in which case
					// the list does not move. Valid positions are shifted by the header count
					// because setSelection counts header rows.
					int position = (mFriendsAdapter.getPositionForSection(s
							.charAt(0)));
					if (position != -1) {
						mSortListView.setSelection(position+mSortListView.getHeaderViewsCount());
					}
				}
			}
		};
		mSideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
		mSideBar.resetSplitList(list, 0);
	}

	private void initData() {
		mProgressBar.setVisibility(View.VISIBLE);
		// The same fixed scene id string is set on every ContactDTO in converseToContactDto.
		mFriendsAdapter = new VisitorFirendsAdapter(mContext,
				"1920af7d-2aae-416c-a5e7-bcd108f91455");
		mSortListView.setAdapter(mFriendsAdapter);
		mSortListView.setOnItemClickListener(this);
		mSortListView.setOnScrollListener(new LvScrollEvent());
		Intent intent = getIntent();
		if (intent != null) {
			sendUser = (UserBasicDTO) intent
					.getSerializableExtra("sendCard");
		}
		// Set up before getLocalData so the sidebar listener exists once the adapter is filled.
		initSideBar();
		getLocalData();
	}

	private void getLocalData() {
		List<UserBasicDTO> cons = FriendsInfoDBHelper.getInstance()
				.getFriendsList(ContextDTO.getCurrentUserId());
		// The network is queried only when the database has no friends; otherwise local rows
		// replace mList outright (typeMode 1).
		if (cons == null || cons.size() == 0) {
			getFriendList(date);
		} else {
			mProgressBar.setVisibility(View.GONE);
			refreshFriendsList(cons, 1);
		}
	}

	/**
	 * 
	 * 获取好友列表
	 * 
	 * @param time
	 */
	protected void getFriendList(Date time) {
		FriendListReqDto reqDTO = new FriendListReqDto();
		reqDTO.setAppId(AppSystem.getInstance().getAppId());
		reqDTO.setUserId(ContextDTO.getCurrentUserId());
		// Page size; the success callback compares the returned count to this value to decide
		// whether to fetch another page.
		reqDTO.setCount(100);
		reqDTO.setTime(time);
		ICallBack<GetFriendsListTask.ReturnDto> callBack = new ICallBack<GetFriendsListTask.ReturnDto>() {
			@Override
			public void success(GetFriendsListTask.ReturnDto returnDto) {
				List<UserBasicDTO> contacts = new ArrayList<UserBasicDTO>();
				if (returnDto.getContent() != null
						&& returnDto.getContent().size() > 0) {
					contacts.addAll(returnDto.getContent());
				}
				mProgressBar.setVisibility(View.GONE);
				// A first-ever fetch (date null) clears mList before merging, while later fetches
				// update entries in place.
				int typeMode = 2;
				if (date == null) {
					typeMode = 1;
				}
				// A full page triggers a request for the next page, starting at the returned time.
				// For example, 250 friends arrive as pages of 100, 100 and 50, and the 50 stops
				// the chain. The next request is sent before this page is merged and before date
				// is updated.
				if (contacts.size() != 0 && contacts.size() == 100) {
					getFriendList(returnDto.getData());
				}
				refreshFriendsList(contacts, typeMode);
				date = returnDto.getData();
				StoreUtils.getInstance().setFriendListDate(mContext,ContextDTO.getCurrentUserId(), date);
			}

			@Override
			public void fail(GetFriendsListTask.ReturnDto returnDto) {
				mProgressBar.setVisibility(View.GONE);
				// Passing null makes refreshFriendsList do nothing, so a failure only hides the
				// progress bar and keeps the current rows.
				refreshFriendsList(null, 2);
			}
		};
		excuteTask(new GetFriendsListTask(reqDTO, callBack));
	}

	/**
	 * typeMode 1 empties mList first; any other value merges into what is already there. A null
	 * list is ignored.
	 */
	private void refreshFriendsList(List<UserBasicDTO> friends, int typeMode) {
		if (friends != null) {
			if (typeMode == 1) {
				mList.clear();
			}
			synchroFriendInfos(friends);
		}
	}

	/**
	 * 拼音分类及排序
	 * 
	 * @param userInfo
	 */
	public void setSingleSortLettersFriends(
			UserBasicDTO userInfo) {

		String name = userInfo.getUserName();
		// A non-empty remark takes priority over the user name for sorting.
		if(!TextUtils.isEmpty(userInfo.getRemark())) {
			name = userInfo.getRemark();
		}
		String pinyin = PinYinUtils.getPingYin(name);

		// With empty pinyin, neither the pinyin nor the sort letter is set, so the comparator sees
		// whatever values the object already had.
		if (!TextUtils.isEmpty(pinyin)) {
			userInfo.setPinYin(pinyin.toUpperCase(Locale.CHINA));
			String sortString = pinyin.substring(0, 1).toUpperCase(
					Locale.CHINA);
			// For example, pinyin "zhang" gives "Z", while a name whose pinyin starts with "1"
			// falls into "#".
			if (sortString.matches("[A-Z]")) {
				userInfo.setShortLetter(sortString);
			} else {
				userInfo.setShortLetter("#");
			}
		}
	}

	private void setListDataSortLetters(List<UserBasicDTO> list) {
		for (int i = 0; i < list.size(); i++) {
			UserBasicDTO userInfo = list.get(i);
			if (userInfo != null) {
				setSingleSortLettersFriends(userInfo);
			}
		}
		// 根据a-z进行排序源数据
		Collections.sort(list, pinyinComparator);
	}

	/**
	 * 同步好友信息到列表
	 */
	private void synchroFriendInfos(List<UserBasicDTO> friends) {
		for (UserBasicDTO dto : friends) {
			// Matching relies on UserBasicDTO.equals. Invalid entries are removed if present and
			// never added, so a server deletion removes a friend.
			int index = mList.indexOf(dto);
			if (index != -1) {
				// 列表已有此条：有效则更新，无效则删除
				if (dto.isIsValid()) {
					mList.set(index, dto);
				} else {
					mList.remove(index);
				}
			} else {
				// 若查询列表不含此信息，添加信息
				if (dto.isIsValid()) {
					mList.add(dto);
				}
			}
		}
		setListDataSortLetters(mList);
		mFriendsAdapter.notifyAddData(mList);
		// 判断是否有数据
		if(mFriendsAdapter.getCount()>0){
			ll_empty_list.setVisibility(View.GONE);
			rl_friends_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Drives the floating letter tag so it shows the sort letter of the first visible friend row.
	 */
	class LvScrollEvent implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisiableItem,
				int visibleItemCount, int totalItemCount) {
			// Header rows give a negative index and hide the tag, as does an index past the
			// adapter's list.
			int index = firstVisiableItem-mSortListView.getHeaderViewsCount();
			if(index>=0 && index<mFriendsAdapter.getList().size()){
				frame_tag.setVisibility(View.VISIBLE);
				String sortStr = mFriendsAdapter.getList().get(index).getShortLetter();
				frame_tv_tag.setText(sortStr);
			}else{
				frame_tag.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes the screen, then still falls through to the superclass handler.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 {
			// Uses the raw click position, with no header offset, as the index into mList.
			UserBasicDTO userBasicDTO = mList.get(position);
			ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
			chatMsgEntity.setComMeg(0);
			// The shared card is sent as JSON in the message body and marked as the user's own,
			// already-read message.
			chatMsgEntity.setMessage(GsonUtil.format(sendUser));
			chatMsgEntity.setOurSelf(true);
			chatMsgEntity.setRead(true);
			chatMsgEntity
					.setType(84);
			chatMsgEntity.setImg("");
			chatMsgEntity.setUrl("");
			ContactDTO contactDTO = converseToContactDto(userBasicDTO);
			if (contactDTO != null) {
				NewlyContactsDto contact = new NewlyContactsDto();
				contact.setName(contactDTO.getName());
				contact.setRead(true);
				contact.setDate(new Date());
				contact.setLoginUserId(ILoginService.getIntance().getLastUserId());
				contact.setOthersideuserid(contactDTO.getUserid());
				// Updates the recent-contact row matched by login user, app id, other user id and
				// user status. The arguments are in the same order as the placeholders.
				NewlyContactsHelperNew
						.getInstance()
						.updateNewlyContactsDto(
								contact,
								"logined_userid=? and user_app_id=? and from_id=? and user_status=?",
								new String[] {
										contact.getLoginUserId(),
										contactDTO.getUserAppId(),
										contact.getOthersideuserid(),
										contact.getUserStatus() + "" },
								contactDTO.getSceneType());
				// Opens the contact detail screen with the contact, its scene type and the
				// prepared share message, then leaves this list.
				Intent intent = new Intent(mContext,
						ContactDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", contactDTO.getSceneType());
				intent.putExtra("shareMessage", chatMsgEntity);
				mContext.startActivity(intent);
				onBackPressed();
			}
		}
	}

	/**
	 * Always returns a new object, falling back to "匿名" for an empty name. The caller's null check
	 * therefore always passes.
	 */
	public ContactDTO converseToContactDto(UserBasicDTO userDetailDto) {
		ContactDTO contactDTO = new ContactDTO();		
		String name = userDetailDto.getUserName();
		if(TextUtils.isEmpty(name)){
			name = "匿名"; 
		}
		contactDTO.setName(name);
		contactDTO.setUserid(userDetailDto.getUserId());
		contactDTO.setUrl(userDetailDto.getUserIcon());		
		contactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
		contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
		return contactDTO;
	}

	@Override
	public void notifyFriendMessage() {
		// Reloads from the database, which refetches from the network only if the local list is
		// empty.
		getLocalData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FriendNoticeMessageObserver.getInstance().removeListener(this);
	}
}
