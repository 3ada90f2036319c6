/*
 * Lists customer-service chat sessions under a header row that warns when the network is down.
 * Cached sessions load through GetCSMsgListTask on an executor. Later updates arrive by three
 * routes: the CSMessageHandler observer (onMessage), onChatChanged events, and
 * refreshSessionList(List<MessageBody>). All three funnel into
 * refreshSessionList(NewlyContactsDto), which filters, clones and posts to the main thread.
 * Tapping a row opens a chat and long-pressing asks to delete it. On back, or whenever the list
 * becomes empty, the screen finishes and broadcasts onChatChanged. Receivers and observers added
 * during creation are removed in onDestroy.
 */
package com.jh.customerservice.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.adapter.SessionAdapter;
import com.jh.customerservice.callback.ICallBack;
import com.jh.customerservice.task.GetCSMsgListTask;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.customerservice.view.AlertView;
import com.jh.net.NetworkUtils;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.ContactComponentService;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.pelmedor.commonlib.R;

import java.util.Date;
import java.util.List;

public class CSMessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		MessageObserver<NewlyContactsDto> {
	private Context context;

	private ListView mMessages;
	private View mNoMessage; // 没有消息背景

	private SessionAdapter mAdapter;

	/**
	 * Kept as fields so onDestroy can remove exactly the handler registered in initView.
	 */
	private EventHandler.Event[] evts;
	private EventHandler handler;

	private View header;
	/**
	 * The tv_remind view inside the header; visible only while no network is available.
	 */
	private View reminder;
	private ConcurrenceExcutor excutor;

	private AdvertiseSetting setting = AdvertiseSetting.getInstance();

	private AlertView mAlertView;
	/**
	 * Session chosen by the last long-press; read by the delete confirmation listener.
	 */
	private NewlyContactsDto newlyContactsDto;
	
	/**
	 * Status code stored for ownerid, passed to GetCSMsgListTask when loading the cache.
	 */
	private int userCode;
	private String ownerid;
	/**
	 * Bound to the main looper so adapter changes requested from other threads run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cs_view_message_layout);
		registerConnctionReceiver();
		CSMessageHandler.getInstance().addNewlyContactObserver(this);
		initView();
	}

	private void initView() {
		mActionBar.setTitle("客服助手");
		mActionBar.setLogo(android.R.color.transparent);
		mActionBar.setIcon(android.R.color.transparent);
		excutor = new ConcurrenceExcutor(10);
		// Emoji data is read from file only when the shared list is still empty.
		if (FaceConversionUtil.getInstace().emojiLists.isEmpty()) {
			FaceConversionUtil.getInstace().getFileText(context);
		}

		mMessages = (ListView) findViewById(R.id.lv_news);

		mNoMessage = findViewById(R.id.rl_no_message);
		mNoMessage.setVisibility(View.GONE);
		header = View.inflate(context, R.layout.cs_message_head_remind_view,
				null);
		reminder = header.findViewById(R.id.tv_remind);
		mMessages.setDividerHeight(0);
		// The header takes list position 0, so the adapter index is position - 1 in both click
		// handlers.
		mMessages.addHeaderView(header);
		mAdapter = new SessionAdapter(context, null);
		mMessages.setAdapter(mAdapter);
		mMessages.setOnItemClickListener(this);
		mMessages.setOnItemLongClickListener(this);
		ownerid = ContextDTO.getCurrentUserId();
		userCode = setting.getUserStatusCode(ownerid);
		initAlert();

		// Must follow the userCode lookup above, since the load task is built with that value.
		showCache();
		try {
			evts = new EventHandler.Event[] { EventHandler.Event.onChatChanged };
			handler = new EventHandler() {
				@Override
				public void onChatChanged(Object... params) {
					if (params == null || params.length <= 0
							|| !(params[0] instanceof NewlyContactsDto)) {
						return;
					}
					// A second argument of this activity marks an event sent from its own
					// onBackPressed; skipping it avoids re-inserting the session it just
					// announced.
					if (params.length > 1 && params[1] instanceof CSMessageActivity) {
						return;
					}
					NewlyContactsDto session = (NewlyContactsDto) params[0];
					refreshSessionList(session);
				};
			};
			EventHandler.addEventHandler(evts, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refreshSessionList(NewlyContactsDto session) {
		if (session == null) {
			return;
		}
		session.setLoginUserId(ContextDTO.getCurrentUserId());
		String userSceneType = setting.getUserSceneType(ContextDTO.getCurrentUserId());

		// Only sessions whose real scene type equals the user's stored scene type and whose user
		// status is 0 reach the list; all others are dropped silently.
		if (userSceneType.equals(session.getRealScenceType())
				&& session.getUserStatus() == 0) { // 做用户状态判断
			try {
				// The adapter receives a clone, not the caller's object, with sceneType replaced
				// by the real scene type when one is set.
				final NewlyContactsDto dto = session.clone();
				if (dto.getRealScenceType() != null) {
					dto.setSceneType(dto.getRealScenceType());
				}
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// indexOf depends on NewlyContactsDto equality and yields -1 when no
						// matching session is present; that index goes to notifyData unchanged.
						int index = mAdapter.getList().indexOf(dto);
						mAdapter.notifyData(index, dto);
						notifyListView();
					}
				});
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts raw message bodies to sessions and feeds each through the single-session refresh,
	 * so the same scene and status filter applies; the body's source becomes the user status, so
	 * only source 0 is shown.
	 */
	public void refreshSessionList(List<MessageBody> messages) {
		for (MessageBody message : messages) {
			NewlyContactsDto contact = new NewlyContactsDto();
			contact.setOthersideuserid(message.getFromid());
			contact.setHeadsculpture(message.getIconPath());
			contact.setName(message.getUserName());
			contact.setDate(new Date(message.getDate()));

			int contentType = message.getType();
			String content = message.getMessage();
			if (contentType == 1) {
				contact.setMsgContent(content);
			} else if (contentType == 2) {
				contact.setSound(content);
			} else if (contentType == 3) {
				contact.setImg(content);
			} else if (contentType == 60) {
				// Type 60 keeps only the text before the first ":::", e.g. "hi:::x" gives "hi";
				// types other than 1, 2, 3 and 60 set no content but still record their type.
				contact.setMsgContent(content.split(":::")[0]);
			}

			contact.setMsgType(contentType);
			contact.setLoginUserId(ContextDTO.getCurrentUserId());

			contact.setSceneType(message.getSceneType());
			contact.setSquareId(message.getSquareId());
			contact.setSquareAppId(message.getSquareAppid());
			contact.setSquareName(message.getSquareName());
			contact.setUserAppId(message.getUserAppid());
			contact.setUserStatus(message.getSource());

			refreshSessionList(contact);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		ContactActivityManager.removeActivity(this);
		// With sessions present, the first one is announced as read, with status 0 and a fixed
		// scene type; passing this lets the activity's own handler skip it. With none, listeners
		// receive the string no_cs_msg instead.
		if (mAdapter.getCount() > 0) {
			NewlyContactsDto newlyContactsDto = mAdapter
					.getList().get(0);
			newlyContactsDto.setRead(true);
			newlyContactsDto.setUserStatus(0);
			newlyContactsDto
					.setSceneType("8239b3e5-1875-e97d-718e-f148cb510b58");
			EventHandler.notifyEvent(EventHandler.Event.onChatChanged, newlyContactsDto,
					this);
		} else {
			EventHandler.notifyEvent(EventHandler.Event.onChatChanged, "no_cs_msg");
		}

		finish();
		super.onBackPressed();
	}

	private void showCache() {
		// On success a non-null list is added, and the list check runs even for null, so an empty
		// cache closes the screen through notifyListView; failures are ignored.
		excutor.appendTask(new GetCSMsgListTask(context, userCode,new ICallBack<List<NewlyContactsDto>>() {

					@Override
					public void success(List<NewlyContactsDto> t) {
						if (t != null) {
							mAdapter.notifyAddData(t);
						}
						notifyListView();
					}

					@Override
					public void fail(List<NewlyContactsDto> t) {
					}
				}));
	}

	public void onNetRemind() {
		// Hides the header warning when a network is available and shows it otherwise.
		boolean isOn = NetworkUtils.isNetworkAvailable(context);
		reminder.setVisibility(isOn ? View.GONE : View.VISIBLE);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				onNetRemind();
			}
		}
	};

	// 注册网络监听
	private void registerConnctionReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mReceiver, mFilter);
	}

	/** 初始化自定义的AlertView */
	private void initAlert() {
		mAlertView = new AlertView(this);
		mAlertView.setTitle(R.string.str_delete);
		mAlertView.setContent("确认删除该聊天吗?");
		mAlertView.setCanceledOnTouchOutside(true);
		mAlertView.setOnConfirmListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The session is removed from the adapter first, so deleting the last one triggers
				// onBackPressed; the database delete still runs afterwards.
				NewlyContactsDto dto = newlyContactsDto;
				mAdapter.notifyDelData(dto);
				notifyListView();
				delDataFromDB(dto);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Position 0 is the network warning header, which opens system settings.
		if (position == 0) {
			startNetSetting();
		} else {
			NewlyContactsDto contact = mAdapter.getList()
					.get(position - 1);
			// The tapped session is marked read in memory, then the chat screen opens and the
			// matching database row is updated with the same object.
			contact.setRead(true);
			mAdapter.notifyData();
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setName(contact.getName());
			contactDTO.setUrl(contact.getHeadsculpture());
			contactDTO.setUserid(contact.getOthersideuserid());
			contactDTO.setSceneType(contact.getSceneType());
			contactDTO.setUserAppId(contact.getUserAppId());
			if (contactDTO != null) {
				Intent intent = new Intent(context, ContactDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", contact.getSceneType());
				intent.putExtra("to_user_status", 0);
				context.startActivity(intent);

				// Matches the stored row by login user, user app id, the other side's id and user
				// status as text.
				String whereClause = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
				String[] whereArgs = { contact.getLoginUserId(),
						contact.getUserAppId(),
						contact.getOthersideuserid(),
						contact.getUserStatus() + "" };

				NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(
						contact, whereClause, whereArgs,
						contact.getSceneType());
			}
		}
	}

	private void startNetSetting() {
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName(
					"com.android.settings",
					"com.android.settings.Settings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		context.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			return false;
		}
		newlyContactsDto = mAdapter.getList().get(
				position - 1);
		mAlertView.show();
		return true;
	}

	private void delDataFromDB(NewlyContactsDto contact) {
		String fromid = contact.getOthersideuserid();
		// Clears the stored receive info for this contact by writing an empty string, then deletes
		// the contact with status 0; any exception is only printed.
		try {
			AdvertiseSetting.getInstance().setReceiveProInfo(
					ContextDTO.getCurrentUserId(), fromid,
					contact.getSceneType(), "");
			ContactComponentService.getInstance().deleteContact(
					ContextDTO.getCurrentUserId(), contact.getUserAppId(),
					fromid, contact.getSceneType(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void notifyListView() {
		// An empty list leaves nothing to show, so the screen exits through onBackPressed, which
		// also broadcasts no_cs_msg.
		if (mAdapter.getList().size() == 0 ) {
			onBackPressed();
		} else {
			mNoMessage.setVisibility(View.GONE);
			mMessages.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made during creation: network receiver, chat event handler and
		// newly-contact observer.
		unregisterReceiver(mReceiver);
		EventHandler.removeEventHandler(evts, handler);
		CSMessageHandler.getInstance().removeNewlyContactObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks customer-service messages read for the owner each time the screen returns to the
		// foreground.
		setting.setCSIsRead(ownerid, true);
	}

	@Override
	public boolean onMessage(List<NewlyContactsDto> messages) {
		// Each incoming session passes the same filter as events; every batch is answered with
		// true.
		for (NewlyContactsDto message : messages) {
			refreshSessionList(message);
		}
		setting.setCSIsRead(ownerid, true);
		return true;
	}

}
