/*
 * Shows the members of one discussion group in a grid and lets the user add or remove members. The
 * group and its member ids arrive in the launching Intent. A background thread turns the ids into
 * UserInfoDTO entries, then UI-thread posts build the adapter and refresh it. Add and remove
 * requests go through CCPSocketApi. The listeners registered on the CCPMessageHandler singleton
 * apply each reply to mUserIds and mUserInfos, save the group and write a notice message. mUserIds
 * is handed back as the activity result when the user leaves.
 */
package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.ChatSettingAdapter;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.event.GroupMebDelEvent;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.StringUtils;
import com.jh.ccp.view.GridViewShowAll;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupPersonAllActivity extends BaseActivity implements CCPMessageLisener.OnUpdateMemberReceiver {
	private Menu mMenu;
	private GridViewShowAll mGridView;
	private ChatSettingAdapter mAdapter;
	private List<UserInfoDTO> mUserInfos = new ArrayList<UserInfoDTO>();
	private ArrayList<String> mUserIds;
	private String mOwnerid;
	/**
	 * Index into mUserInfos of the member whose removal is pending. RemoveMemberLisener sets it
	 * and DelMemberListener.success reads it, so a second click before the reply overwrites it.
	 */
	private int delPos;
	private CCPMessageLisener.OnDelMemberListener delListener = new DelMemberListener();
	private CCPMessageLisener.OnAddMemberListener addListener = new AddMemberListener();
	private String mChatId;
	/**
	 * JSON list of user ids returned by the picker. It is sent with the invite and parsed again by
	 * AddMemberListener.success.
	 */
	private String usersinvited;
	private SubMenu sub;
	/**
	 * Chooses the picker: true opens DeptListActivity, false opens ContactsEditActivity. initData
	 * loads it per user from the isChecked preferences, defaulting to true.
	 */
	private boolean isDept = true;
	private GroupInfoDTO mGroupInfoDTO;
	private String userId;
	private ProgressDialog progressDialog;
	private boolean isManager = false;
	/**
	 * Cleared by saveReturnValue so the result is set and finish is called only once.
	 */
	private boolean isBack = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_group_person_all);
		mActionBar.setTitle("讨论组成员");
		// initView must run first because initData shows progressDialog. initOwner reads
		// mGroupInfoDTO, which initData fills in.
		initView();
		userId = OrgUserInfoDTO.getInstance().getUserId();
		initData();
		initOwner();
	}

	/**
	 * 判断当前用户是否为讨论组创建者
	 */
	private boolean initOwner() {
		isManager = userId.equals(mGroupInfoDTO.getManagerid());
		return isManager;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mGridView = (GridViewShowAll) findViewById(R.id.gvl_group_chat);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false); // 点击外部不可取消
		progressDialog.setCancelable(true);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mOwnerid = OrgUserInfoDTO.getInstance().getUserId();
		Intent intent = getIntent();
		final String managerId = intent.getStringExtra("the_group_managerid");
		mGroupInfoDTO = (GroupInfoDTO) intent.getSerializableExtra("the_group_infos");
		if (mGroupInfoDTO != null) {
			mChatId = mGroupInfoDTO.getGroupId();
		}
		progressDialog.setMessage("加载中");
		progressDialog.show();
		mUserIds = (ArrayList<String>) intent.getSerializableExtra("the_group_userids");
		// The lookups run off the UI thread. initAdapter and notifyUserHeadersView both post to
		// the UI thread in that order, so the adapter exists before it is refreshed and the dialog
		// is dismissed.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getUserInfosNew(mUserIds);
				initAdapter(managerId);
				notifyUserHeadersView();
			}
		}).start();
		// Cleared again in onDestroy so the handler stops calling into this activity.
		CCPMessageHandler.getInstance().setOnDelMemberListener(delListener);
		CCPMessageHandler.getInstance().setOnAddMemberListener(addListener);
		SharedPreferences sp = mContext.getSharedPreferences("isChecked", Context.MODE_PRIVATE);
		isDept = sp.getBoolean(OrgUserInfoDTO.getInstance().getUserId(), true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCPMessageHandler.getInstance().setOnDelMemberListener(null);
		CCPMessageHandler.getInstance().setOnAddMemberListener(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_add_user, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			saveReturnValue();
		} else if (itemId == R.id.menu_add_users) {
			// addType is fixed at 1, so the group size cap from CCPAppinit is always checked. For
			// example, with a cap of 100 and 100 ids already present, only the notice is shown.
			int addType = 1;
			if (addType == 1 && mUserIds.size() >= CCPAppinit.getInstance(mContext).getGroupMax()) {
				String notice = (String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit
						.getInstance(mContext).getGroupMax()));
				showToast(notice);
			} else {
				if (isDept) {
					Intent intent = new Intent(mContext, DeptListActivity.class);
					intent.putStringArrayListExtra("contact_list", mUserIds);
					intent.putExtra("search_check_count", mUserIds.size());
					intent.putExtra("chatType", addType);
					intent.putExtra("search_show_box", true);
					startActivityForResult(intent, 300);
				} else {
					ContactsEditActivity.startContactsEditActivity(mContext, mUserIds, addType);
				}
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent is treated as the picker's selection, whatever the request code. The
		// dialog stays up until an add listener callback or an exception dismisses it.
		if (data != null) {
			if (!NetUtils.isNetworkConnected(mContext)) {
				showToast(R.string.str_no_network);
			} else {
				progressDialog.setMessage(getResources().getString(R.string.str_add_group_members));
				progressDialog.show();
				usersinvited = data.getStringExtra("result");
				try {
					CCPSocketApi.getInstance(mContext).inviteJoinGroup(mGroupInfoDTO.getGroupId(), usersinvited);
				} catch (Exception e) {
					showToast(R.string.str_toast_add_faild);
					progressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Used by the listener callbacks to close the progress dialog and show a message through the
	 * UI thread.
	 */
	public void showToastOnUiThread(final int resid) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				showToast(resid);
			}
		});
	}

	/**
	 * 更新群组成员头像
	 */

	private void notifyUserHeadersView() {
		runOnUiThread(new Runnable() {
			public void run() {
				mAdapter.notifyDataSetChanged();
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * Writes the current mUserIds back to the stored group: the member JSON, the count, and a
	 * photo URL built from the ids.
	 */
	private void updateGroupDB() {
		String json = GsonUtil.toJson(mUserIds);
		mGroupInfoDTO.setMembers(json);
		mGroupInfoDTO.setCount(mUserIds.size());
		String url = CCPMessageHandler.getInstance().createGroupUrl(mUserIds);
		mGroupInfoDTO.setPhotoUrl(url);
		GroupDao.getInstance(mContext).updateGroup(mGroupInfoDTO);
	}

	class DelMemberListener implements CCPMessageLisener.OnDelMemberListener {
		@Override
		public void success(String groupid, String time) {
			showToastOnUiThread(R.string.str_deleted);
			// delPos still points at the member clicked in RemoveMemberLisener. The id is read
			// before the entry is removed. mUserIds is trimmed by value while mUserInfos is
			// trimmed by index.
			String delId =mUserInfos.get(delPos).getUserId();
			mUserIds.remove(mUserInfos.get(delPos).getUserId());
			mUserInfos.remove(delPos);
			
			notifyUserHeadersView(); // 更新群组成员头像
			updateGroupDB();
			String name = mContext.getString(R.string.str_del_group);
			String relName = createUserName(delId);
			// Falls back to the anonymous label when no name is resolved for the removed id.
			if(relName==null||relName.equals("")){
				relName = "佚名";
			}
			String content = String.format(name, relName);
			CCPMessageHandler.getInstance().saveNotifyMessage(content, time, groupid, GUID.getGUID());
		}

		@Override
		public void fail() {
			showToastOnUiThread(R.string.str_no_network);
		}
	}

	class AddMemberListener implements CCPMessageLisener.OnAddMemberListener {

		@Override
		public void success(String groupid, String time) {
			showToastOnUiThread(R.string.str_add_success);
			if (!TextUtils.isEmpty(usersinvited)) {
				ArrayList<String> strings = StringUtils.json2List(usersinvited);
				List<UserInfoDTO> users = UserInfoDao.getInstance(mContext).getUserInfosByIds(strings);
				// Nothing is added to the lists when none of the invited ids are found locally,
				// but the group is still saved and the notice is still written.
				if (users != null && users.size() > 0) {
					mUserIds.addAll(strings);
					// New members go before the trailing tiles: two when the current user is the
					// manager, one otherwise. For example, a manager's list of 3 members plus 2
					// tiles has size 5, so insertion starts at index 3.
					if (mOwnerid.equals(mGroupInfoDTO.getManagerid())) {
						mUserInfos.addAll(mUserInfos.size() - 2, users);
					} else {
						mUserInfos.addAll(mUserInfos.size() - 1, users);
					}
					mAdapter.setShowRemoveIcon(false);
					notifyUserHeadersView();
				}
				updateGroupDB();
				String name = mContext.getString(R.string.str_invisit_group);
				String content = String.format(name, createUserName(usersinvited));
				CCPMessageHandler.getInstance().saveNotifyMessage(content, time, groupid, GUID.getGUID());
			}
		}

		@Override
		public void fail() {
			showToastOnUiThread(R.string.str_no_network);
		}
	}

	@Override
	public void onUpdateMember(String groupId) {
		// Ignores updates for other groups. The member list is reread from GroupDao for the
		// current user rather than taken from mUserIds.
		if (mChatId.equals(groupId)) {
			String members = GroupDao.getInstance(mContext).findGroup(mOwnerid, groupId).getMembers();
			final ArrayList<String> strings = StringUtils.json2List(members);
			// Cleared before reloading on the UI thread, which rebuilds the list and then appends the
			// same trailing placeholder tiles that the add path expects.
			
			progressDialog.setMessage("加载中");
			progressDialog.show();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The worker thread posts straight back, so the clear, the database lookup and
					// the rebuild all run together on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mUserInfos.clear();
							getUserInfosNew(strings);
							if (mOwnerid.equals(mGroupInfoDTO.getManagerid())) {
								mUserInfos.add(new UserInfoDTO());
							}
							mUserInfos.add(new UserInfoDTO());
							
							mAdapter.setShowRemoveIcon(false);
							notifyUserHeadersView(); // 更新群组成员头像
						}
					});
				}
			}).start();
		}
	}

	private void initAdapter(final String managerId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Guarded so a repeated call does not replace the adapter or its click handlers.
				if (mAdapter == null) {
					mAdapter = new ChatSettingAdapter(mContext, mUserInfos, managerId);
					mGridView.setAdapter(mAdapter);
					mAdapter.setRemoveLisener(new RemoveMemberLisener());
					mAdapter.setAddLisener(new AddMemberLisener(1));
				}
			}
		});
	}

	class RemoveMemberLisener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!NetUtils.isNetworkConnected(mContext)) {
				showToast(R.string.str_no_network);
			}else{
			try {
				progressDialog.setMessage(getString(R.string.str_remove_members));
				progressDialog.show();
				// The clicked view's tag holds its position in mUserInfos and is kept in delPos
				// for DelMemberListener.success. The GroupMebDelEvent is posted as soon as the
				// request is sent, without waiting for the reply.
				delPos = (Integer) v.getTag();
				CCPSocketApi.getInstance(mContext).delGroupMember(mChatId, mUserInfos.get(delPos).getUserId());
				EventControler.getDefault().post(new GroupMebDelEvent(mUserInfos.get(delPos).getUserId()));

			} catch (Exception e) {
				progressDialog.dismiss();
				showToast(R.string.str_no_network);
			}
			}
		}
	}

	class AddMemberLisener implements View.OnClickListener {
		private int addType;

		public AddMemberLisener(int addType) {
			this.addType = addType;
		}

		@Override
		public void onClick(View v) {
			// Same flow as the add menu item. Request code 300 brings the selection back to
			// onActivityResult.
			if (addType == 1 && mUserIds.size() >= CCPAppinit.getInstance(mContext).getGroupMax()) {
				String notice = (String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit
						.getInstance(mContext).getGroupMax()));
				showToast(notice);
			} else {
				if (isDept) {
					Intent intent = new Intent(mContext, DeptListActivity.class);
					 intent.putStringArrayListExtra("contact_list",
					 mUserIds);
					 intent.putExtra("search_check_count",
					 mUserIds.size());
					 intent.putExtra("chatType",
					 addType);
					 intent.putExtra("search_show_box", true);
					startActivityForResult(intent, 300);
				} else {
					ContactsEditActivity.startContactsEditActivity(mContext, mUserIds, addType);
				}
			}
		}
	}

	/**
	 * 获取用户信息列表
	 */
	private void getUserInfosNew(ArrayList<String> userIds) {
		// Null or empty input leaves mUserInfos unchanged.
		if (userIds == null || userIds.size() == 0)
			return;
			
			List<UserInfoDTO> tempUserInfos = UserInfoDao.getInstance(mContext).getUserInfosByIds(userIds);
			// Looking entries up by user id keeps the output in the order of userIds, not the
			// order the DAO returns them in.
			HashMap<String, UserInfoDTO> infosMap=new HashMap<String, UserInfoDTO>();
			for(UserInfoDTO dto : tempUserInfos){
				infosMap.put(dto.getUserId(),dto);
			}
			for (int i = 0;i< userIds.size();i++) {
				if(infosMap.containsKey(userIds.get(i))){
					UserInfoDTO uInfo = infosMap.get(userIds.get(i));
					// The manager is moved to the front. For example, ids [a, m, b] with manager m
					// give [a], then [m, a], then [m, a, b]. On an empty list the plain add
					// already puts the manager first.
					if (userIds.get(i).equals(mGroupInfoDTO.getManagerid()) && mUserInfos.size() != 0) {
						mUserInfos.add(0, uInfo);
					} else {
						mUserInfos.add(uInfo);
					}
				}else{
					// Ids not found locally still get a tile, named with the anonymous label and
					// carrying the id.
					UserInfoDTO object = new UserInfoDTO();
					object.setName("佚名");
					object.setUserId(userIds.get(i));
					mUserInfos.add(object);
				}
				
			}
	}

	/**
	 * Sends mUserIds back with result code 101 and closes. isBack makes any second call, such as
	 * home followed by back, do nothing.
	 */
	private void saveReturnValue() {
		if (isBack) {
			isBack = false;
			Intent intent = new Intent();
			intent.putExtra("return_group_userids", mUserIds);
			setResult(101, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled. Returning false means the event is not
		// reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveReturnValue();
		}
		return false;
	}
}
