/*
 * Adds header rows to a contact ListView in response to event-bus events, and handles only events
 * whose msg equals the business code given to the constructor. The "群组" header opens a group web
 * page, or shows a login prompt if the user is not logged in. The share header lists groups the
 * user can forward a chat message into. It is built from the locally stored pass-group list, or,
 * when that list is empty, after a network query whose callback re-reads the store and posts the
 * build to the main thread. The newest adapter is kept so later share-message events and
 * not-in-group notifications can update it. Those notifications are registered on resume and
 * removed on destroy, and a visitor-destroy event unregisters the handler from EventControler.
 */
package com.jh.contactgroupcomponent.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.contactfriendcomponentinterface.ContactRefreshBtnEvent;
import com.jh.contactfriendcomponentinterface.ContactShareToContactOnDestroyEvent;
import com.jh.contactfriendcomponentinterface.ContactShareToContactOnResumeEvent;
import com.jh.contactfriendcomponentinterface.ContactVisitorContactDestroyEvent;
import com.jh.contactgroupcomponent.adapter.VisitorGroupListAdapter;
import com.jh.contactgroupcomponent.callback.IQueryUserGroupListCallback;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.model.QueryUserGroupListReq;
import com.jh.contactgroupcomponent.model.QueryUserGroupListRes;
import com.jh.contactgroupcomponent.setting.UserNotInGroupInterface;
import com.jh.contactgroupcomponent.square.activity.SquareListActivity;
import com.jh.contactgroupcomponent.square.db.SquareDBHelper;
import com.jh.contactgroupcomponent.square.domain.SquareDTO;
import com.jh.contactgroupcomponent.square.task.GetAllSqareTask;
import com.jh.contactgroupcomponent.task.QueryUserGroupListTask;
import com.jh.contactgroupcomponent.web.GroupWebActivity;
import com.jh.contactgroupcomponentinterface.IUserNotInGroupInterface;
import com.jh.contactgroupcomponentinterface.event.ContactShareGroupListEvent;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.event.ContactShareMessageEvent;
import com.jh.publiccontact.event.ContactVisitorViewAddHeadEvent;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.publiccontact.util.NetUtils;
import com.jh.publiccontact.view.AlertView;
import com.jh.publiccontact.view.HeaderView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Implements IUserNotInGroupInterface so UserNotInGroupInterface can call userNotInGroup while
 * this instance is registered through addNotify.
 */
public class VisitorContactGroupEventHandler implements IUserNotInGroupInterface{

	/**
	 * Stays null until notifyGroupInfoListView first builds a share header, so every use is
	 * null-checked.
	 */
	private VisitorGroupListAdapter mGroupListAdapter;

	/**
	 * mSquareView and tvSquareName are set only in addSquareHeadView, and setSquareView's posted
	 * Runnable dereferences both, so that header must exist before the square list is loaded.
	 */
	private View mSquareView;
	private TextView tvSquareName;
	/**
	 * Bound to the main looper so results from task callbacks update views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * squareName and squareClazz are read by the click listener when a click happens, so each
	 * setSquareView call changes where an already-installed listener navigates.
	 */
	private String squareName;
	private Class squareClazz;
	
	//业务编号，只处理消息与之相同的事件
	private String code = "";
	
	public VisitorContactGroupEventHandler(String key){
		// A null key becomes "", so equals never throws and such a handler matches only events
		// whose msg is "".
		code = key == null?"":key;
	}
	
	public void onEvent(ContactVisitorViewAddHeadEvent event) {
		// With code "visitor", an event whose msg is "visitor" adds the group header, while one
		// with "other" or null is ignored.
		if (code.equals(event.getMsg())) {
			ListView mSortListView = event.getmSortListView();
			Context mContext = event.getContext();
			addGroupListView(mContext, mSortListView);
		}
	}
	
	public void onEvent(ContactShareToContactOnResumeEvent event) {
		if (code.equals(event.getMsg())) {
			UserNotInGroupInterface.getInstance().addNotify(this);
		}
	}
	
	public void onEvent(ContactShareToContactOnDestroyEvent event) {
		if (code.equals(event.getMsg())) {
			UserNotInGroupInterface.getInstance().removeNotify(this);
		}
	}
	
	public void onEvent(ContactVisitorContactDestroyEvent event) {
		if (code.equals(event.getMsg())) {
			// After this call, no further events of any type reach this instance.
			EventControler.getDefault().unregister(this);
		}
	}
	/**
	 * 更新群组列表要分享的消息
	 */
	public void onEvent(ContactShareMessageEvent event) {
		if (code.equals(event.getMsg())) {
			if (null != mGroupListAdapter) {
				mGroupListAdapter.setShareMessage(event.getChatMsgEntity());
			}
		}
	}
	
	public void onEvent(ContactShareGroupListEvent event) {
		if (code.equals(event.getMsg())) {
			Context mContext = event.getContext();
			ChatMsgEntity entity = event.getEntity();
			ListView mSortListView = event.getmSortListView();
			// A non-empty store builds the header at once; an empty one starts a network query,
			// and if the store is still empty afterwards the size guard in notifyGroupInfoListView
			// adds nothing.
			List<QueryUserGroupDTO> passGroupList = GroupInfoHelper.getInstance(mContext).getPassGroupList();
			if (passGroupList.size() > 0) {
				notifyGroupInfoListView(passGroupList, mContext, entity,mSortListView);
			} else {
				getGroupListInfo(mContext, entity,mSortListView);
			}
		}
	}
	
	private void addSquareHeadView(final Context mContext,ListView mSortListView) {
		mSquareView = LayoutInflater.from(mContext).inflate(R.layout.cc_view_header_contacts, null);
		HeaderView hvHeader = (HeaderView) mSquareView.findViewById(R.id.header_view);
		tvSquareName = (TextView) mSquareView.findViewById(R.id.tv_user_name);
		hvHeader.setImageResId(R.drawable.cc_ic_chat_square);
		View line = mSquareView.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		tvSquareName.setText("群聊");
		mSquareView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SquareListActivity.class);
				mContext.startActivity(intent);
			}
		});
		mSortListView.addHeaderView(mSquareView);
		// Runs after addHeaderView, so the label fields exist when setSquareView's Runnable runs.
		getSquareListFromCache(mContext);
	}
	
	private void addGroupListView(final Context mContext,ListView mSortListView) {
		// The same orgId is sent as both curChangeOrg and changeOrg in the group URL.
		final String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
		View mGroupListView = LayoutInflater.from(mContext).inflate(R.layout.cc_view_header_contacts, null);
		HeaderView hvHeader = (HeaderView) mGroupListView.findViewById(R.id.header_view);
		TextView tvGroupName = (TextView) mGroupListView.findViewById(R.id.tv_user_name);
		hvHeader.setImageResId(R.drawable.cc_useringroup_bg);
		View line = mGroupListView.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		tvGroupName.setText("群组");
		mGroupListView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ILoginService.getIntance().isUserLogin()){
					// The URL is the user-squares endpoint with userId, sessionId, curChangeOrg,
					// changeOrg and appId appended as query parameters, in that order.
					GroupWebActivity.startGroupWebActivity(mContext, "群组",HttpUtils.getUserSquaresURL() + "?userId=" + ILoginService.getIntance().getLastUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId() + "&curChangeOrg=" + orgId + "&changeOrg=" + orgId +"&appId=" + AppSystem.getInstance().getAppId(), "");
					
				} else {
					showLoginDialog("请登录后进入群组", mContext);
				}
				
			}
		});
		mSortListView.addHeaderView(mGroupListView);
	}
		private void showLoginDialog(String dialogContent, final Context mContext) {
			AlertView alertView = new AlertView(mContext);
			alertView.setTitle("提示");
			alertView.setContent(dialogContent);
			alertView.setCanceledOnTouchOutside(true);
			alertView.setOkText("登录");
			alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes the activities tracked by ContactActivityManager before starting
					// login, so the login screen opens without those screens behind it.
					ContactActivityManager.finishAll();
					LoginActivity.startLogin(mContext);
				}
			});

			alertView.show();
		}
	/**
	 * 从本地缓存中获取群聊列表
	 * @param mContext
	 * @return void
	 */
	public void getSquareListFromCache(Context mContext)
	{
		// With a user id, the cached squares are shown first and then refreshed from the network;
		// without one, the default "群聊" label is set and no request is made.
		final String userId = ContextDTO.getCurrentUserId();
		if (!TextUtils.isEmpty(userId))
		{
			final List<SquareDTO> squareList = SquareDBHelper.getInstance().getAllSquare(userId);
			setSquareView(squareList, mContext);
			getSquareListFromNetWork(mContext);
		}
		else
		{
			setSquareView(null, mContext);
		}
	}
	
	private void setSquareView(List<SquareDTO> squareList, final Context mContext)
	{
		// Defaults apply when the list is null or empty; for example, an empty list gives "群聊" and
		// the GroupManager path, while three squares give "群组" and SquareListActivity.
		squareName = "群聊";
		squareClazz = ContactDetailActivity.class;
		if (squareList != null && squareList.size() > 0)
		{
			squareName = "群组";
			squareClazz = SquareListActivity.class;
		}
		// Posted because this method is also called from the network task callback.
		handler.post(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				tvSquareName.setText(squareName);
				mSquareView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (squareClazz == ContactDetailActivity.class)
						{
							GroupManager.getInstance().startActivity(mContext, AppSystem.getInstance()
									.getAppId(), squareName, true);
						}
						else
						{
							Intent intent = new Intent();
							intent.setClass(mContext, squareClazz);
							// CLEAR_TOP reuses an existing SquareListActivity in the task and
							// removes the activities above it.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mContext.startActivity(intent);
						}
					}
				});
			}
		});
	}
	
	/**
	 * 从网络上重新获取群聊信息，并且更新本地缓存，然后重新设置View
	 * @param mContext
	 * @return void
	 */
	private void getSquareListFromNetWork(final Context mContext)
	{
		if (!NetUtils.isNetworkConnected(mContext))
		{
			// When offline, a refresh-finished event is still posted so listeners waiting on the
			// square refresh are released, and the cached view stays as it is.
			ContactRefreshBtnEvent event = new ContactRefreshBtnEvent("", 1);
			event.setGetSquareFinished(true);
			EventControler.getDefault().post(event);
			BaseToastV.getInstance(mContext).showToastShort(mContext.getResources()
					.getString(R.string.str_no_network));
		}
		else
		{
			final String userId = ContextDTO.getCurrentUserId();
			// The task runs through BaseActivity.excuteTask, so mContext must be a BaseActivity or
			// the cast throws ClassCastException.
			if (!TextUtils.isEmpty(userId))
			{
				((BaseActivity)mContext).excuteTask(new GetAllSqareTask(AppSystem
						.getInstance().getAppId(), userId, 
						new ICallBack<List<SquareDTO>>() {
					
					@Override
					public void success(List<SquareDTO> data) {
						// The finished event is posted on both success and failure, before any
						// database work.
						ContactRefreshBtnEvent event = new ContactRefreshBtnEvent();
						event.setGetSquareFinished(true);
						EventControler.getDefault().post(event);
						if (data != null && data.size() > 0)
						{
							// Each row is stamped with the user id so cached squares are stored
							// per user.
							for (SquareDTO dto : data)
							{
								dto.setUserId(userId);
							}
							SquareDBHelper.getInstance().addAllSquare(data);
						}
						else
						{
							// An empty or null response clears this user's cache, and
							// setSquareView then falls back to "群聊".
							SquareDBHelper.getInstance().delAll(userId);
						}
						setSquareView(data, mContext);
					}
					
					@Override
					public void fail(List<SquareDTO> data) 
					{
						ContactRefreshBtnEvent event = new ContactRefreshBtnEvent();
						event.setGetSquareFinished(true);
						EventControler.getDefault().post(event);
					}
				}));
			}
		}
	}
	
	/**
	 * @param passGroupList
	 * @param mContext
	 * @param entity
	 * @return void
	 */
	private void notifyGroupInfoListView(List<QueryUserGroupDTO> passGroupList, Context mContext,
			ChatMsgEntity entity,ListView mSortListView) {
		// Guards the call from the network callback, which can deliver an empty list.
		if(passGroupList.size() != 0) {
			View shareGroupListView = LayoutInflater.from(mContext).inflate(R.layout.cc_view_header_share_grouplist, null);
			ListView groupListView = (ListView) shareGroupListView.findViewById(R.id.group_list_view);
			// Each header gets its own adapter on its own context; the field keeps the latest one,
			// the one that share-message and not-in-group updates reach.
			mGroupListAdapter = new VisitorGroupListAdapter(mContext);
			mGroupListAdapter.setShareMessage(entity);
			groupListView.setAdapter(mGroupListAdapter);
			// Data is added after the adapter is attached, so the inner list shows the groups as
			// soon as the header is laid out.
			mGroupListAdapter.notifyAddData(passGroupList);
			mSortListView.addHeaderView(shareGroupListView);
		}
	}
	/**
	 * 获取群组列表
	 * @param mContext
	 * @param entity
	 */
	private void getGroupListInfo(Context mContext, ChatMsgEntity entity,ListView mSortListView) {
		QueryUserGroupListReq req = new QueryUserGroupListReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		// The user id comes from ILoginService's last user, whereas the square requests use
		// ContextDTO's current user.
		req.setUserId(ILoginService.getIntance().getLastUserId());
		QueryUserGroupListTask task = new QueryUserGroupListTask(req, mContext);
		task.setCallback(new GroupListCallBack(mContext, entity,mSortListView));
		((BaseActivity)mContext).excuteTask(task);
	}
	
	
	/**
	 * Carries the context, message and list view of one request, so each query builds its header
	 * on the list that asked for it.
	 */
	private class GroupListCallBack implements IQueryUserGroupListCallback{
		
		private Context mContext;
		private ChatMsgEntity entity;
		private ListView mSortListView;
		public GroupListCallBack(Context mContext, ChatMsgEntity entity,ListView mSortListView) {
			this.mContext = mContext;
			this.entity = entity;
			this.mSortListView = mSortListView;
		}
		@Override
		public void queryGroupList(QueryUserGroupListRes res, NewlyContactsDto newlyContact) {

		}

		@Override
		public void queryGroupList(QueryUserGroupListRes res) {
			// Reads the store instead of res, so the header shows whatever GroupInfoHelper holds
			// when the callback runs.
			final List<QueryUserGroupDTO> passGroupList = GroupInfoHelper.getInstance(mContext).getPassGroupList();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// notifyGroupInfoListView creates views and adapters, so it is posted to the
					// main looper.
					notifyGroupInfoListView(passGroupList, mContext,entity,mSortListView);
				}
			});
		}
	};

	@Override
	public boolean userNotInGroup(String groupId, int type) {
		// Returns true whether or not a share adapter exists.
		if (mGroupListAdapter != null) {
			mGroupListAdapter.updateShareGroupList(groupId);
		}
		return true;
	}
}
