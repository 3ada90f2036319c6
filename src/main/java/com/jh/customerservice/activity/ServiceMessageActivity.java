/*
 * Shows the list of customer-service message sessions below a header row that warns when the
 * device is offline. GetServiceMsgListTask loads the stored sessions once at start. Later updates
 * come two ways, as EventHandler onChatChanged events and as CSMessageHandler messages via
 * onMessage, and both pass through refreshSessionList, which only replaces a row that already has
 * the same scene type. A long press asks for confirmation, then removes the session from the
 * adapter and from two database tables. Going back publishes the first session, or a
 * "no_service_msg" marker, as an onChatChanged event. The connectivity receiver, the event handler
 * and the message observer are all released in onDestroy.
 */
package com.jh.customerservice.activity;

import android.app.Activity;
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
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.adapter.SessionAdapter;
import com.jh.customerservice.callback.ICallBack;
import com.jh.customerservice.interfaces.CSManager;
import com.jh.customerservice.task.GetServiceMsgListTask;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.customerservice.view.AlertView;
import com.jh.net.NetworkUtils;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class ServiceMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MessageObserver<NewlyContactsDto> {

	private AdvertiseSetting setting = AdvertiseSetting.getInstance();
	private ListView mMessages;
	private View mNoMessage;
	private View header;
	private SessionAdapter mAdapter;
	private ConcurrenceExcutor excutor;
	private Context context;
	private View reminder;
	private AlertView mAlertView;
	private NewlyContactsDto newlyContactsDto;
	private String ownerid;
	private int userCode;
	private EventHandler.Event[] evts;
	private EventHandler handler;
	/**
	 * Bound to the main looper so that sessions delivered to onMessage on any thread reach the
	 * adapter on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cs_view_message_layout);
		// The receiver is paired with unregisterReceiver in onDestroy; registering it keeps the
		// offline header in sync as connectivity changes.
		registerConnctionReceiver();
		CSMessageHandler.getInstance().addNewlyContactObserver(this);
		initView();
	}

	private void initView() {

		mActionBar.setTitle("客服消息");
		mActionBar.setLogo(android.R.color.transparent); 
		mActionBar.setIcon(android.R.color.transparent);
        
		excutor = new ConcurrenceExcutor(10);
		if (FaceConversionUtil.getInstace().emojiLists.isEmpty()) {
			FaceConversionUtil.getInstace().getFileText(context);
		}
		mMessages = (ListView) findViewById(R.id.lv_news);
		mNoMessage = findViewById(R.id.rl_no_message);
		mNoMessage.setVisibility(View.GONE);

		header = View.inflate(context, R.layout.cs_message_head_remind_view, null);
		reminder = header.findViewById(R.id.tv_remind);
		mMessages.setDividerHeight(0);
		mMessages.addHeaderView(header);
		// The adapter starts without a list; rows arrive later through notifyAddData when
		// showCache completes.
		mAdapter = new SessionAdapter(context, null);
		mMessages.setAdapter(mAdapter);
		mMessages.setOnItemClickListener(this);
		mMessages.setOnItemLongClickListener(this);

		ownerid = ContextDTO.getCurrentUserId();
		userCode = setting.getUserStatusCode(ownerid);
		initAlert();
		showCache();
		try {
			evts =new EventHandler.Event[] {
					EventHandler.Event.onChatChanged, };
					handler = new EventHandler() {
						@Override
						public void onChatChanged(Object... args) {
							if (null != args && args.length > 0
									&& args[0] instanceof NewlyContactsDto) {
								final NewlyContactsDto session = (NewlyContactsDto) args[0];
								refreshSessionList(session);
							}
						}
					};

					EventHandler.addEventHandler(evts, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refreshSessionList(NewlyContactsDto session) {
		if (null != session) {
			session.setLoginUserId(ContextDTO.getCurrentUserId());
			// Sessions with any of the three listed scene types, or with a user status other than
			// 1, are ignored here.
			if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(session.getSceneType())
					&& !"system_msg".equals(session.getSceneType())
					&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(session.getSceneType())
					&& session.getUserStatus() == 1)
			{
				try {
					// Works on a clone so that replacing the scene type with the real scene type
					// does not change the object held by the sender.
					NewlyContactsDto contact = session.clone();
					String realScenceType = contact.getRealScenceType();
					if (realScenceType != null)
					{
						contact.setSceneType(realScenceType);
					}
					// Finds the first row with the same scene type by a linear scan; when none
					// matches, the session is dropped, so new sessions never appear as new rows
					// through this path.
					int findSessionItem = -1;
					NewlyContactsDto item = null;
					for (int i = 0; i < mAdapter.getCount(); i++) {
						item = mAdapter.getList().get(i);
						String itemType = item.getSceneType() ;
						if (contact.getSceneType().equals(itemType)) {
							findSessionItem = i;
							break;
						}
					}

					if (findSessionItem != -1) {
						mAdapter.notifyData(findSessionItem, contact);
						notifyListView();
					}
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
			
		} 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			onBackPressed();
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		ContactActivityManager.removeActivity(this);
		// The first session object is changed in place: it is marked read and given a fixed scene
		// type before it is sent to other onChatChanged listeners.
		if (mAdapter.getCount()>0)
		{
			NewlyContactsDto newlyContactsDto = mAdapter.getList().get(0);
			newlyContactsDto.setRead(true);
			newlyContactsDto.setSceneType("service8239b3e5-1875-e97d-718e-f148cb510b58");
			EventHandler.notifyEvent(EventHandler.Event.onChatChanged, newlyContactsDto);
		} else {
			EventHandler.notifyEvent(EventHandler.Event.onChatChanged, "no_service_msg");
		}
		finish();
		super.onBackPressed();
	}

	private void showCache() {
		excutor.appendTask(new GetServiceMsgListTask(context, new ICallBack<List<NewlyContactsDto>>() {
			
			@Override
			public void success(List<NewlyContactsDto> t) {
				if(t != null){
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
		boolean isOn = NetworkUtils.isNetworkAvailable(context);
		reminder.setVisibility(isOn ? View.GONE : View.VISIBLE);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				onNetRemind();
			}
		}
	};

	private void registerConnctionReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// A maximum priority is set on the filter, which orders this receiver first where ordered
		// delivery applies.
		mFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mReceiver, mFilter);
	}

	private void initAlert() {
		mAlertView = new AlertView(this);
		mAlertView.setTitle(R.string.str_delete);
		mAlertView.setContent("确认删除该聊天吗?");
		mAlertView.setCanceledOnTouchOutside(true);
		mAlertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The session was stored by onItemLongClick just before the dialog was shown; the
				// row is removed from the screen before the database delete runs.
				NewlyContactsDto dto = newlyContactsDto;
				mAdapter.notifyDelData(dto);
				notifyListView();
				delDataFromDB(dto);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position 0 is the offline reminder header, so tapping it opens system settings instead
		// of a session.
		if (position == 0) {
			startNetSetting();
		}
		else
		{
			// Data rows sit one below the header, so position 1 maps to list index 0.
			NewlyContactsDto contact = mAdapter.getList().get(position-1);
			contact.setRead(true);
			mAdapter.notifyData();
			CSManager.getInstance().startServiceActivity((Activity) mContext, contact.getUserAppId(), contact.getSceneType());
		}
	}

	private void startNetSetting() {
		Intent intent;
		// Builds above API 10 open the settings screen through the standard action, while older
		// builds target the settings component by name.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.Settings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		context.startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		if (position == 0) {
			// Returning false leaves the long press on the header unconsumed, so no delete dialog
			// opens for it.
			return false;
		}
		this.newlyContactsDto = mAdapter.getList().get(position - 1);
		mAlertView.show();
		return true;
	}

	private void delDataFromDB(NewlyContactsDto contact) {
		String fromid = contact.getOthersideuserid();
		try {
			// Deletes the stored chat detail rows for the current user, the session's scene type
			// and user status 1.
			String where = "logined_userid=? and scene_type = ? and user_status = ?";
			String[] detailValues = new String[] {ContextDTO.getCurrentUserId(),contact.getSceneType(),String.valueOf(1)};
			ContactDetailHelperNew.getInstance().delete(where, detailValues, null);
			
			where = "logined_userid=? and user_app_id=? and from_id=? and scene_type=? and user_status = ?";
			String[] values = new String[] { ownerid ,contact.getUserAppId(),fromid,contact.getSceneType(),String.valueOf(1)};
			NewlyContactsHelperNew.getInstance().delete(where, values, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void notifyListView() {
		// Swaps in the empty-state view whenever the adapter holds no sessions, including after
		// the last one is deleted.
		if (mAdapter.getList().size() == 0) {
			mNoMessage.setVisibility(View.VISIBLE);
			mMessages.setVisibility(View.GONE);
		} else {
			mNoMessage.setVisibility(View.GONE);
			mMessages.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		EventHandler.removeEventHandler(evts, handler);
		CSMessageHandler.getInstance().removeNewlyContactObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setting.setServiceIsRead(ownerid, true);
	}

	@Override
	public boolean onMessage(List<NewlyContactsDto> messages) {
		// Each message is posted on its own, but the read flag below is set at once on the calling
		// thread, before any of the posted refreshes run.
		for (final NewlyContactsDto message : messages) {
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					refreshSessionList(message);
				}
			});
		}
	
		setting.setServiceIsRead(ownerid, true);
		return true;
	}
}
