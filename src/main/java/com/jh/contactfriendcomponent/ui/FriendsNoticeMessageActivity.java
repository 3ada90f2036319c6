/*
 * Shows the friend notices the current user has received, read from FriendsNoticeDBHelper. It
 * registers with FriendNoticeMessageObserver, so each notifyFriendMessage reloads the list from
 * the database. Every load also marks received notices as read and cancels the pending
 * notification. initView registers the listener, marks notices read for the last logged-in user
 * and asks the observer to broadcast an update; initData then sets ownerId and does the first
 * load. onDestroy unregisters and refreshes the unread count.
 */
package com.jh.contactfriendcomponent.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.ui.adapter.FriendsNoticeMessageAdapter;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsNoticeMessageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, INotifyFriendMessageListener {

	private PullToRefreshView pull_refresh_view;
	private ListView lv_friends_list; // 好友信息列表
	private FriendsNoticeMessageAdapter adapter;
	private String ownerId;
	private EventHandler.Event[] evts;
	private EventHandler eventHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_friends_notice);
		initTitle();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FriendNoticeMessageObserver.getInstance().removeListener(this);
		UpdateUnReadMessageObserver.getManager().updateMessage();
	}
	
	/**
	 * Finds the position of an existing notice with the same friend id, or -1 if none, and passes
	 * it to the adapter with the new notice.
	 */
	protected void refreshNoticeList(FriendNotice friendNotice) {
		if (friendNotice != null) {
			int index = -1;
			List<FriendNotice> frinedNotices = adapter.getFriendNotices();
			for (FriendNotice frNotice : frinedNotices) {
					if (frNotice.getFriendId().equals(friendNotice.getFriendId())) {
						index = adapter.getFriendNotices().indexOf(frNotice);
						break;
					}
			}
			adapter.notifyAddNoticeData(friendNotice, index);
		}
	}

	private void initTitle() {
		if (mActionBar != null) {
			mActionBar.setTitle("好友通知");
		}

	}

	private void initData() {
		ownerId = ContextDTO.getCurrentUserId();
		loadUserInfoData();
	}

	private void initView() {
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		pull_refresh_view.setNoRefresh(true);
		pull_refresh_view.setNoAddMore(true);
		lv_friends_list = (ListView) findViewById(R.id.lv_friends_list);
		adapter = new FriendsNoticeMessageAdapter(this, null);
		lv_friends_list.setAdapter(adapter);
		lv_friends_list.setOnItemClickListener(this);
		// The listener is removed in onDestroy; that removal is needed so the observer does not
		// keep calling a destroyed activity.
		FriendNoticeMessageObserver.getInstance().addListener(this);
		FriendsNoticeDBHelper.getInstance().updateFriendNoticeReadState(
				ILoginService.getIntance().getLastUserId());
		FriendNoticeMessageObserver.getInstance().updateFriendMessages();
	}

	private void loadUserInfoData() {
		List<FriendNotice> friendNotices = FriendsNoticeDBHelper.getInstance()
				.getFriendsListReceive(ownerId);
		// A null or empty result becomes an empty list, so the adapter always receives a non-null
		// list.
		if (friendNotices == null || friendNotices.isEmpty()) {
			friendNotices = new ArrayList<FriendNotice>();

		}
		adapter.notifyAddData(friendNotices);
		// The list is read before being marked read, so its rows still reflect their previous read
		// state.
		FriendsNoticeDBHelper.getInstance().updateFriendNoticeReadState(
				ownerId);
		// Clears the pending friend-notice notification once the list has been viewed.
		NotificationUtilAdviews.getInstance().cancelNotification();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void notifyFriendMessage() {
		loadUserInfoData();

	}

}
