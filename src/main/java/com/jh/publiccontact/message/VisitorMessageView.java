/*
 * Shows a list of recent sessions as NewlyContactsDto rows, with a header that warns when the
 * network is down, an empty-state view, and one dialog for pinning or deleting a row. Rows arrive
 * three ways: showCache loads stored sessions through a task on the view's own executor; pushed
 * sessions come through onMessage and hasMessage; EventHandler events carry either a session or a
 * control string that clears or drops rows. A pushed session is matched to an existing row and
 * merged into the adapter at that index, and notifyListView then switches between the list and the
 * empty view. The hashCode-based code string is attached to every event this view posts through
 * EventControler, and it is also given to the adapter and the load task. Attaching registers the
 * observer and event handler and reloads the cache; detaching removes them and posts a destroy
 * event.
 */
package com.jh.publiccontact.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.org.AppIdOwnerIdTypeDTO;
import com.jh.common.org.GetOrgAndCreator;
import com.jh.common.org.GetOrgAndCreatorCallBack;
import com.jh.common.utils.DateUtils;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.publiccomtactinterface.ADMessageHandler;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.task.GetSceneTask;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactComponentService;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.jh.publiccontact.util.GetUserStatusTaskUtil;
import com.jh.publiccontact.util.MessageControler;
import com.jh.publiccontact.util.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.Date;
import java.util.List;

/**
 * 功    能：消息 - 访客消息View
 */
public class VisitorMessageView extends FrameLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener, ADMessageHandler<NewlyContactsDto>,
		MessageObserver<NewlyContactsDto> {

	/**
	 * Read once when the class loads; refreshSessionList uses it as the app id when a pushed
	 * session carries none.
	 */
	private static final String APP_ID = AppSystem.getInstance().getAppId();

	private Context context;
	private View view;
	private View header;

	private Dialog builder;
	private TextView title;
	private TextView mTop;
	private TextView mDel;
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();

	private ListView mMessages;
	private View mNoMessage;
	private View reminder;
	public static boolean CS_IS_READ;
	// 是否有客服消息
	private boolean isHasServiceMsg;

	/**
	 * Built on the first attach and then reused, so that detaching removes the same events and
	 * handler that attaching added.
	 */
	private EventHandler.Event[] evts;
	private EventHandler handler;
	/**
	 * Runs the emoji load, the local session load and the scene read-flag updates off the UI
	 * thread.
	 */
	private ConcurrenceExcutor mExcutor;

	private String ownerid;
	/**
	 * Status code of the current user, read from AdvertiseSetting; it is passed to the local load
	 * task.
	 */
	private int userCode;
	/**
	 * Bound to the main looper, so work posted here can touch the adapter and views whatever
	 * thread posts it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private VisitorMessageAdapter adapter;

	private Handler mainHandler = new Handler();

	/**
	 * This instance's hashCode as text, so each view instance gets its own tag.
	 */
	private String code;

	/**
	 * Filled from SceneDBHelper; a non-empty network result replaces its contents in place.
	 */
	private List<SceneDTO> customerServiceSceneList;

	private int totalCount;

	public VisitorMessageView(Context context) {
		super(context);
		initView(context);
	}

	public VisitorMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VisitorMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// onAttachedToWindow registers the observer again.
		MessageControler.getInstance().addNewlyContactObserver(this);
		code = "" + hashCode();
		//事件  初始化界面管理者
		ContactVisitorMessageInitEvent visitorMessageInitEvent = new ContactVisitorMessageInitEvent();
		visitorMessageInitEvent.setView(this);
		visitorMessageInitEvent.setMsg(code);
		// The init event carries this view and its code, and it is posted before the layout below
		// is inflated and added.
		EventControler.getDefault().post(visitorMessageInitEvent);
		
		
		mExcutor = new ConcurrenceExcutor(10);
		// The emoji table is filled in the background only while it is empty, so a later view does
		// not reload it.
		if (FaceConversionUtil.getInstace().emojiLists.isEmpty()) {
			mExcutor.addTask(new BaseTask() {
				@Override
				public void doTask() throws JHException {
					FaceConversionUtil.getInstace().getFileText(context);
				}
			});
		}

		// Each new view resets the user-scene and visitor tags of the current user to "no".
		AdvertiseSetting.getInstance().setUserSceneTag(ContextDTO.getCurrentUserId(),
				"no");
		AdvertiseSetting.getInstance().setVisitorTag(ContextDTO.getCurrentUserId(),
				"no");

		/**
		 * 获取当前用户状态
		 */
		GetUserStatusTaskUtil.getInstance().execute(null);
		// Inflated without a parent and added as the only child at the end of initView.
		view = View.inflate(context, R.layout.cc_view_message_layout, null);
		mMessages = (ListView)view.findViewById(R.id.lv_news);
		mNoMessage = view.findViewById(R.id.rl_no_message);
		mNoMessage.setVisibility(View.GONE);
		header = View.inflate(context, R.layout.cc_message_head_remind_view,
				null);
		reminder = header.findViewById(R.id.tv_remind);
		mMessages.setDividerHeight(0);// 去线
		// The header is added before setAdapter, so it takes list position 0 and each adapter
		// index is the list position minus one.
		mMessages.addHeaderView(header);

		adapter = new VisitorMessageAdapter(context, code);
		mMessages.setAdapter(adapter);
		mMessages.setOnItemClickListener(this);
		mMessages.setOnItemLongClickListener(this);
		ownerid = ContextDTO.getCurrentUserId();
		// Read here and again in showCache, so a status change before attach is still picked up.
		userCode = setting.getUserStatusCode(ownerid);
		initAlert();
		addView(view);
	}

	/**
	 * Reloads stored sessions into the adapter. Square rows get their read flag from
	 * AdvertiseSetting, emoji are preloaded, and the whole list (null included) replaces the
	 * adapter data before visibility is updated.
	 */
	public void showCache() {
		ownerid = ContextDTO.getCurrentUserId();
		userCode = setting.getUserStatusCode(ownerid);
		mExcutor.appendTask(new GetLocalVisitorMessageTask(context,
				new ICallBack<List<NewlyContactsDto>>() {
					@Override
					public void success(List<NewlyContactsDto> t) {
						if (null != t) {
							int index = -1;
							for (int i = 0; i < t.size(); i++) {
								if ("service8239b3e5-1875-e97d-718e-f148cb510b58".equals(t.get(i).getSceneType())) {
									index = i;
									break;
								}
							}
							if (index == -1 && userCode != 2) {
							}
						}
						if (null != t && t.size() > 0) {
							// Emoji for the loaded rows are prepared before the rows are handed to
							// the adapter.
							FaceConversionUtil.preLoadEmoji(context, t);
							for (NewlyContactsDto newlyDTO : t) {
								if (!TextUtils.isEmpty(newlyDTO.getSquareId())) {
									newlyDTO.setRead(setting
											.squareTopicIsRead(ContextDTO.getCurrentUserId(),
													newlyDTO.getSquareId()));
								}
							}
						}
						// The whole list is handed over at once; the "clear_db" event uses the
						// same call with null to empty the list.
						adapter.notifyAddChatData(t);
						notifyListView();
					}

					@Override
					public void fail(List<NewlyContactsDto> t) {

					}
				}, userCode, code).setAdapter(adapter));
	}

	public void dissolveGroupNotifyView() {
		// Reloading the cache is all this does.
		showCache();// 界面处理
	}

	public void onNetRemind() {
		boolean isOn = NetworkUtils.isNetworkAvailable(context);
		// The reminder is visible only when no network is available; tapping the header opens the
		// system settings.
		reminder.setVisibility(isOn ? View.GONE : View.VISIBLE);
	}

	private void initAlert() {
		// One dialog serves every long press; the pressed row travels to onClick in the tag of
		// title.
		builder = new Dialog(context, R.style.process_dialog);
		View alert = View.inflate(context, R.layout.cc_dialog_del_top_layout,
				null);
		title = (TextView) alert.findViewById(R.id.tv_title);
		mTop = (TextView) alert.findViewById(R.id.tv_top);
		mTop.setOnClickListener(this);
		mDel = (TextView) alert.findViewById(R.id.tv_delete);
		mDel.setOnClickListener(this);

		builder.setContentView(alert);
		builder.setCanceledOnTouchOutside(true);
	}

	/**
	 * 推送消息刷新
	 */
	public void refreshSessionList(final NewlyContactsDto session) {


		// Merges one pushed session into the list. The matching row is found by one of three
		// rules: for the 1920af7d scene type, by app id, sender id and that scene type; otherwise
		// by square id when there is one; otherwise by scene type and user status. Example: a
		// 1920af7d session from user u with no app id uses APP_ID and matches the row with that
		// app id, user u and that type. An index of -1 means no row matched and the session is
		// added as new.
		if (session != null) {
			session.setLoginUserId(ContextDTO.getCurrentUserId());
			Runnable r = new Runnable() {
				@Override
				public void run() {
					int index = -1;
					String squareId = session.getSquareId();
					if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(session.getSceneType())) {
						String fromId = session.getOthersideuserid();
						String appId = session.getUserAppId();
						if (TextUtils.isEmpty(appId)) {
							appId = APP_ID;
						}

						// A session of this type without a sender id is dropped and nothing is
						// refreshed.
						if (TextUtils.isEmpty(fromId)) {
							return;
						} else {
							for (int i = 0; i < adapter.getCount(); i++) {
								NewlyContactsDto newlyDTO = adapter.getList()
										.get(i);
								if (appId.equals(newlyDTO.getUserAppId())
										&& fromId.equals(newlyDTO.getOthersideuserid())
										&& "1920af7d-2aae-416c-a5e7-bcd108f91455".equals(newlyDTO.getSceneType())) {
									index = i;
									break;
								}
							}
						}
					} else if (!TextUtils.isEmpty(squareId)) {
						for (int i = 0; i < adapter.getCount(); i++) {
							NewlyContactsDto newlyDTO = adapter.getList().get(i);
							if (squareId.equals(newlyDTO.getSquareId())) {
								index = i;
								break;
							}
						}

					} else {

						for (int i = 0; i < adapter.getCount(); i++) {
							NewlyContactsDto newlyDTO = adapter.getList().get(i);
							if ((session.getSceneType())
									.equals(newlyDTO.getSceneType())
									&& newlyDTO.getUserStatus() == session
											.getUserStatus()
							) {
								index = i;
								break;
							}
						}
					}

					// A session without a date is stamped with the current time.
					if (session.getDate() == null) {
						session.setDate(new Date());
					}
					// The pin flag and pin time are copied from the matched row, so a new message
					// does not unpin a pinned session.
					if (index != -1) {
						session.setTop(adapter.getList().get(index).isTop());
						session.setTopTime(adapter.getList().get(index).getTopTime());
					}

					adapter.notifyAddChatData(session, index);
					notifyListView();
				}
			};
			// The adapter and views are touched only on the main thread, so the work runs at once
			// there and is posted to the main looper from any other thread.
			long currentThreadId = Thread.currentThread().getId();
			long mainThreadId = Looper.getMainLooper().getThread().getId();
			if (currentThreadId == mainThreadId) {
				r.run();
			} else {
				new Handler(Looper.getMainLooper()).post(r);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Position 0 is the network header, and tapping it opens the system settings.
		if (position == 0) {
			startNetSetting();
		} else {

			// The header shifts list positions by one, so the row is adapter index position - 1.
			NewlyContactsDto newlyDto = adapter.getList().get(position - 1);

			// 修改已读状态
			newlyDto.setRead(true);
			adapter.notifyDataSetChanged();
			//处理点击事件

			ContactDTO contactDTO = new ContactDTO();
			// Copies the fields that ContactDetailActivity reads from a ContactDTO.
			contactDTO.setName(newlyDto.getName());
			contactDTO.setUrl(newlyDto.getHeadsculpture());
			contactDTO.setUserid(newlyDto.getOthersideuserid());
			contactDTO.setSceneType(newlyDto.getSceneType());
			contactDTO.setUserAppId(newlyDto.getUserAppId());

			contactDTO.setRealScenceType(newlyDto.getRealScenceType());

			// Three cases: system_msg opens the detail screen with a renamed copy, the 1920af7d
			// type opens it with the contact as is, and any other type goes out as an event. A
			// toast is shown when postEventPro returns false.
			if ("system_msg"
					.equals(contactDTO.getSceneType())) {
				Intent intent = new Intent();
				String sceneType = contactDTO.getSceneType();
				if ("system_msg".equals(sceneType)) {
					try {
						// If cloning throws, the intent is still sent but without a ContactDTO
						// extra.
						ContactDTO contact = contactDTO.clone();
						// 深拷贝
						contact.setUserid("system_msg");
						contact.setName("系统消息");
						intent.putExtra("ContactDTO", contact);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				intent.setClass(context, ContactDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("scene_type", sceneType);
				context.startActivity(intent);
				// Only the two branches that open ContactDetailActivity store the read flag in the
				// database.
				updateMessageRead(newlyDto);

			} else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(contactDTO.getSceneType())) {
				Intent intent = new Intent(context,
						ContactDetailActivity.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", newlyDto.getSceneType());
				context.startActivity(intent);

				updateMessageRead(newlyDto);

			} else {
				//发送组件服务接口
				ContactVMItemClickEvent contactVMItemClickEvent = new ContactVMItemClickEvent();
				contactVMItemClickEvent.setNewlyContactsDto(newlyDto);
				contactVMItemClickEvent.setContext((Activity) context);
				contactVMItemClickEvent.setMsg(code);
				// A false result means no receiver handled the event.
				boolean res = EventControler.getDefault().postEventPro(contactVMItemClickEvent);
				if (!res) {
					BaseToastV.getInstance(context).showToastShort("没有集成相关组件");
				}

			}
		}
		this.adapter.notifyDataSetChanged();

	}

	private void setSquareTopicHasRead(String squareId) {
		setting.setSquareTopicIsRead(ContextDTO.getCurrentUserId(), squareId, true);
	}

	private void updateMessageRead(NewlyContactsDto newlyDto) {
		VisitorMessageDBOperator.getInstance().updateRead(newlyDto);
	}

	/**
	 * Above API level 10 the general settings action is used; on older levels the settings
	 * component is named explicitly.
	 */
	private void startNetSetting() {
		String action;
		Intent i;
		if (Build.VERSION.SDK_INT > 10) {
			action = Settings.ACTION_SETTINGS;
			i = new Intent(action);
		} else {
			i = new Intent();
			ComponentName cn = new ComponentName("com.android.settings",
					"com.android.settings.Settings");
			i.setComponent(cn);
			i.setAction("android.intent.action.VIEW");
		}
		context.startActivity(i);
	}

	/**
	 * 聊天item长按
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Returning false for the header leaves its long press unconsumed.
		if (position == 0) {
			return false;
		} else {
			NewlyContactsDto newlyDto = adapter.getList().get(position - 1);
			// The menu label reflects the current pin state: "cancel top" for a pinned row, "to
			// top" otherwise.
			mTop.setText(newlyDto.isTop() ? R.string.str_cancel_top
					: R.string.str_to_top);
			// Dialog title: the contact name, fixed text for system_msg, or for a square row its
			// square name, falling back to "群聊" when that is empty.
			if (TextUtils.isEmpty(newlyDto.getSquareId())) {
				title.setText(newlyDto.getName());
				if ("system_msg"
						.equals(newlyDto.getSceneType())) {
					title.setText("系统消息");
				}
			} else {
				String squareName = newlyDto.getSquareName();
				if (TextUtils.isEmpty(squareName)) {
					squareName = "群聊";
				}
				title.setText(squareName);
			}
			// onClick reads this tag to find which row the menu refers to.
			title.setTag(newlyDto);
			builder.show();
		}
		return true;
	}

	/**
	 * 消息 - 聊天 - 删除/置顶 菜单
	 */
	@Override
	public void onClick(View v) {
		// The row comes from the tag set by the last long press, so this method depends on
		// onItemLongClick having run first.
		NewlyContactsDto newlyDto = (NewlyContactsDto) title.getTag();

		// 置顶
		if (mTop == v) {

			// Pinning and unpinning both stamp the pin time with now; the adapter is refreshed,
			// then an event is posted and the flag is stored.
			boolean isTop = newlyDto.isTop();
			newlyDto.setTopTime(new Date());
			newlyDto.setTop(isTop ? false : true);
			notifyListView();
			adapter.notifyData();

			//事件  置顶事件
			ContactSetTopEvent contactSetTopEvent = new ContactSetTopEvent();
			contactSetTopEvent.setNewlyContactsDto(newlyDto);
			contactSetTopEvent.setMsg(code);
			EventControler.getDefault().post(contactSetTopEvent);

			VisitorMessageDBOperator.getInstance().updateIsTop(newlyDto);

			// The toast uses the state from before the toggle: a row that was pinned shows "has
			// cancel top".
			int resId = isTop ? R.string.str_has_cancel_top
					: R.string.str_has_top;
			builder.dismiss();
			showToast(resId);

		}
		// 删除
		else if (mDel == v) {

			// Deletion depends on the scene type: system_msg rows lose their messages and session
			// row in the database here, 1920af7d rows go through ContactComponentService, and
			// other rows are deleted through an event.
			if ("system_msg"
					.equals(newlyDto.getSceneType())) {
				//直接在此处处理, 系统消息删除掉数据库

				// 移除当前项的所有未读数
				VisitorMessageDBOperator.getInstance().deleteMsg(ContextDTO.getCurrentUserId(),
						newlyDto.getUserAppId(), newlyDto.getSceneType(), 0);
				VisitorMessageDBOperator.getInstance().deleteNewly(ContextDTO.getCurrentUserId(),
						newlyDto.getUserAppId(), 0, newlyDto.getSceneType());
			} else if ("1920af7d-2aae-416c-a5e7-bcd108f91455"
					.equals(newlyDto.getSceneType())) {
				try {
					ContactComponentService.getInstance().deleteContact(
							ContextDTO.getCurrentUserId(),
							newlyDto.getUserAppId(),
							newlyDto.getOthersideuserid(),
							newlyDto.getSceneType(),
							0);
				} catch (Exception e) {
					// The exception is only printed, so the row below is still removed from the
					// list.
					e.printStackTrace();
				}
			} else {
				//事件  删除
				ContactDelVMItemEvent contactDelVMItemEvent = new ContactDelVMItemEvent();
				contactDelVMItemEvent.setNewlyContactsDto(newlyDto);
				contactDelVMItemEvent.setMsg(code);
				EventControler.getDefault().post(contactDelVMItemEvent);
			}

			// In every branch the row leaves the adapter and the unread count is recalculated.
			adapter.notifyDelData(newlyDto);
			notifyListView();
			VisitorMessageDeleteCallback.getInstance()
					.notifyUnReadCount();

			builder.dismiss();
			showToast(R.string.str_has_delete);
		}
	}

	/**
	 * 消息推送接收方法
	 */
	@Override
	public void hasMessage(final NewlyContactsDto newlyDto) {
		if (newlyDto == null) {
			return;
		}
		// Only sessions with user status 0 are handled; others are ignored.
		if (newlyDto.getUserStatus() == 0) {
			// Marks that scene's messages as unread for the current user in AdvertiseSetting.
			AdvertiseSetting.getInstance().setSceneMsgHasRead(ContextDTO.getCurrentUserId(),
					"20e19515-81a9-4e43-9c62-5fb3dd4e3895", false);
			int index = -1;
			// The pin state comes from the stored settings for ownerid, which initView and
			// showCache set.
			newlyDto.setTop(setting.getADIsTop(ownerid));
			if (!TextUtils.isEmpty(setting.getADTopTime(ownerid))) {
				newlyDto.setTopTime(DateUtils.dealString2Date(setting.getADTopTime(ownerid), null));
			}
			// Matches on scene type and user status; -1 adds the session as a new row.
			for (int i = 0; i < adapter.getCount(); i++) {
				NewlyContactsDto bean = adapter.getList().get(i);
				if (newlyDto.getSceneType().equals(bean.getSceneType())
						&& bean.getUserStatus() == newlyDto.getUserStatus()) {
					index = i;
					break;
				}
			}
			adapter.notifyAddChatData(newlyDto, index);
			notifyListView();
			// The scene's read flag is updated in SceneDBHelper on the executor, after the list
			// has already been refreshed.
			mExcutor.appendTask(new BaseTask() {
				@Override
				public void doTask() throws JHException {
					SceneDBHelper.getInstance().updateRead(newlyDto.getSceneType(), true);
				}
			});
		}
	}

	@Override
	public boolean onMessage(List<NewlyContactsDto> list) {
		// Each session goes through refreshSessionList, which switches to the main thread when
		// needed.
		for (NewlyContactsDto newlyDTO : list) {
			final NewlyContactsDto dto = newlyDTO;
			refreshSessionList(dto);
		}
		// This view always answers false.
		return false;
	}

	private void showToast(int resId) {
		BaseToastV.getInstance(context).showToastShort(
				context.getResources().getString(resId));
	}

	public void notifyListView() {
		// With no rows the empty view replaces the list; adapter.getCount does not include the
		// header.
		if (adapter.getCount() == 0) {
			mNoMessage.setVisibility(View.VISIBLE);
			mMessages.setVisibility(View.GONE);
		} else {
			mNoMessage.setVisibility(View.GONE);
			mMessages.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering here pairs with the registration in onAttachedToWindow.
		EventHandler.removeEventHandler(evts, handler);
		MessageControler.getInstance().removeNewlyContactObserver(this);
		
		//事件  销毁界面
		ContactVisitorMessageDestroyEvent contactVisitorMessageDestroyEvent = new ContactVisitorMessageDestroyEvent();
		// The destroy event carries the same code as the init event, so receivers can match the
		// two.
		contactVisitorMessageDestroyEvent.setMsg(code);
		EventControler.getDefault().post(contactVisitorMessageDestroyEvent);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MessageControler.getInstance().addNewlyContactObserver(this);

		// Each attach reloads the stored sessions.
		showCache();

		try {
			if (null == evts) {
				evts = new EventHandler.Event[] {
						EventHandler.Event.onChatChanged,
						EventHandler.Event.onAdHomeChatChanged };
			}

			if (handler == null) {
				handler = new EventHandler() {
					@Override
					public void onChatChanged(Object... args) {
						// args[0] holds either a session to merge or a control string; other
						// values are ignored.
						if (null != args && args.length > 0) {
							if (args[0] instanceof NewlyContactsDto) {
								NewlyContactsDto session = (NewlyContactsDto) args[0];
								refreshSessionList(session);
							} else if ("clear_db"
									.equals(args[0])) {
								// Passing null empties the adapter.
								adapter.notifyAddChatData(null);
								notifyListView();
							} else if ("no_cs_msg"
									.equals(args[0])) {
								// Only the first row with this scene type is removed.
								for (int i = 0; i < adapter.getCount(); i++) {
									if ("8239b3e5-1875-e97d-718e-f148cb510b58"
											.equals(adapter.getList()
													.get(i)
													.getSceneType())) {
										adapter.notifyDelData(adapter.getList().get(i));
										break;
									}
								}
								notifyListView();
							} else if ("no_service_msg"
									.equals(args[0])) {
								// This case is posted to the main looper before the list is
								// touched.
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										for (int i = 0; i < adapter.getCount(); i++) {
											if ("service8239b3e5-1875-e97d-718e-f148cb510b58"
													.equals(adapter
															.getList().get(i)
															.getSceneType())) {
												adapter.notifyDelData(adapter
														.getList().get(i));
												break;
											}
										}
										notifyListView();
									}
								});
							} else if ("notify_from_grouplist"
									.equals(args[0])) {
								adapter.notifyDataSetChanged();
							}
						}

					}

					@Override
					public void onAdHomeChatChanged(Object... args) {

						// "no_ad_msg" removes the first 20e19515 row with user status 0;
						// "no_ad_cs_msg" removes the one with status 1.
						if (args[0] instanceof NewlyContactsDto) {
							NewlyContactsDto session = (NewlyContactsDto) args[0];
							refreshSessionList(session);
						} else if ("no_ad_msg"
								.equals(args[0])) {
							for (int i = 0; i < adapter.getCount(); i++) {
								NewlyContactsDto dto = adapter.getList().get(i);
								if ("20e19515-81a9-4e43-9c62-5fb3dd4e3895"
										.equals(dto.getSceneType())
										&& dto.getUserStatus() == 0) {
									adapter.notifyDelData(adapter
											.getList().get(i));
									break;
								}
							}
							notifyListView();
						} else if ("no_ad_cs_msg"
								.equals(args[0])) {
							for (int i = 0; i < adapter.getCount(); i++) {
								NewlyContactsDto dto = adapter.getList().get(i);
								if ("20e19515-81a9-4e43-9c62-5fb3dd4e3895"
										.equals(dto.getSceneType())
										&& 1 == dto
												.getUserStatus()) {
									adapter.notifyDelData(adapter
											.getList().get(i));
									break;
								}
							}
							notifyListView();
						}
					}
				};
			}
			// If anything in this block throws, the exception is printed and the handler stays
			// unregistered.
			EventHandler.addEventHandler(evts, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getSceneListFromCache() {

		// The cached scenes for this app are loaded first, then a network refresh is started.
		customerServiceSceneList = SceneDBHelper.getInstance().getAllScenes(AppSystem.getInstance().getAppId());
		// 请求网络
		getSceneListFromNetWork();
	}

	public void notifyVisitorMessageView() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 网络请求场景service
	 */
	private void getSceneListFromNetWork() {
		// Without a network only a toast is shown, and the cached list stays as it is.
		if (!NetUtils.isNetworkConnected(context)) {
			BaseToastV.getInstance(context)
					.showToastShort(
							context.getResources()
									.getString(R.string.str_no_network));
		} else {
			GetOrgAndCreatorCallBack callBack = new GetOrgAndCreatorCallBack() {

				@Override
				public void success(AppIdOwnerIdTypeDTO dto,
						String creatorId, boolean isSaveFlow) {
					String ownerId = "";
					// 0: 所有者为组织
					if (dto.getOwnerType() == 0) {
						ownerId = dto.getOwnerId();
					} else {
						ownerId = creatorId;
					}
					if (ownerId == null) {
						ownerId = "";
					}

					ConcurrenceExcutor.getInstance().appendTask(
							new GetSceneTask(AppSystem.getInstance().getAppId(), ownerId, new ICallBack<List<SceneDTO>>() {
								
								@Override
								public void success(List<SceneDTO> sceneList) {
									// Only a non-empty result replaces both the database table and
									// the in-memory list; an empty or null result keeps the cache.
									if (sceneList != null && sceneList.size() > 0) {
										SceneDBHelper.getInstance().insertAllAndClearDB(
												sceneList);
										customerServiceSceneList.clear();
										customerServiceSceneList.addAll(sceneList);
									}
								}

								@Override
								public void fail(List<SceneDTO> sceneList) {
								}
							}));
				}

				@Override
				public void fail() {
				}
			};
			// The scene request starts only after the owner lookup succeeds.
			new GetOrgAndCreator(callBack).start();
		}
	}

}
