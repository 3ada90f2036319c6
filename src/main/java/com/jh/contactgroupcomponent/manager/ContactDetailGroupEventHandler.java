/*
 * Connects the chat-detail screen to square and self-built group behaviour by answering events
 * from EventControler: plain onEvent handlers react, and onEventSync handlers return a value to
 * the poster. ContactDetailInitDataEvent stores the shared screen state (activity, squareId,
 * squareName, detailView, reloadView), and ContactSetSendCallbackEvent stores the adapter, so both
 * must arrive before any callback or notice that uses them. Group and square message handlers call
 * back into the callback fields below; these filter on squareId, then add tip rows or post
 * send-result events. History paging keeps a message-id and date cursor across requests and falls
 * back to the local detail table when the network fails. The handler is a lazily created singleton
 * that the destroy event unregisters and resets to null.
 */
package com.jh.contactgroupcomponent.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponent.database.GroupDBOperator;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponent.message.GroupMessageObserver;
import com.jh.contactgroupcomponent.setting.UserNotInGroupInterface;
import com.jh.contactgroupcomponent.square.SquareMessageHandler;
import com.jh.contactgroupcomponent.square.activity.CompereListActivity;
import com.jh.contactgroupcomponent.square.db.SquareDBHelper;
import com.jh.contactgroupcomponent.square.domain.CompereColorSpan;
import com.jh.contactgroupcomponent.square.domain.GetCompereInfosReq;
import com.jh.contactgroupcomponent.square.domain.ReqHistoryChatDTO;
import com.jh.contactgroupcomponent.square.domain.ReqSquareDTO;
import com.jh.contactgroupcomponent.square.domain.SquareDTO;
import com.jh.contactgroupcomponent.square.task.AddToContactTask;
import com.jh.contactgroupcomponent.square.task.GetCompereTask;
import com.jh.contactgroupcomponent.square.task.GetSquareHistoryChatTask;
import com.jh.contactgroupcomponent.square.task.JoinSquareTask;
import com.jh.contactgroupcomponent.square.task.QuitSquareTask;
import com.jh.contactgroupcomponent.square.task.RemoveFromContactTask;
import com.jh.contactgroupcomponent.utils.DrupGroupUtil;
import com.jh.contactgroupcomponent.utils.UserShutUpStateManager;
import com.jh.contactgroupcomponent.web.GroupWebActivity;
import com.jh.contactgroupcomponent.web.RemindSettingActivity;
import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;
import com.jh.contactgroupcomponentinterface.IUserNotInGroupInterface;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.contactgroupcomponentinterface.model.UData;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ContactItemDataEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewTypeEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.Mention;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ViewHolder;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.adapter.ChatMsgAdapter;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.callback.IGetMoreCallback;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.event.ContactAfterTextChangedEvent;
import com.jh.publiccontact.event.ContactCreateOptionsMenuEvent;
import com.jh.publiccontact.event.ContactDetailInitDataEvent;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.publiccontact.event.ContactDetailOnResultEvent;
import com.jh.publiccontact.event.ContactDetailOnResumeEvent;
import com.jh.publiccontact.event.ContactDetailOnStopEvent;
import com.jh.publiccontact.event.ContactGetHistorySquareChatEvent;
import com.jh.publiccontact.event.ContactGetTitleEvent;
import com.jh.publiccontact.event.ContactIsShutUpEvent;
import com.jh.publiccontact.event.ContactJoinSquareEvent;
import com.jh.publiccontact.event.ContactOnSelectionChangedEvent;
import com.jh.publiccontact.event.ContactOnTextChangedEvent;
import com.jh.publiccontact.event.ContactOptionsItemSelectedEvent;
import com.jh.publiccontact.event.ContactSendMessageCallbackEvent;
import com.jh.publiccontact.event.ContactSetClickableSpanEvent;
import com.jh.publiccontact.event.ContactSetSendCallbackEvent;
import com.jh.publiccontact.event.ContactSetSendMessageHeaderEvent;
import com.jh.publiccontact.event.ContactSetSquareInfoEvent;
import com.jh.publiccontact.event.ContactSquareQuitEvent;
import com.jh.publiccontact.event.ContactSquareWelEvent;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;
import com.jh.publiccontact.event.ContactUpdateTitleEvent;
import com.jh.publiccontact.event.ContantGetFirstPageDataEvent;
import com.jh.publiccontact.event.HeadFreshComEvent;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.publiccontact.util.NetUtils;
import com.jh.publiccontact.view.ContactDetailView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the event handlers, it serves as a user-not-in-group listener, registered with
 * UserNotInGroupInterface only between the resume and stop events. It is also a group notice
 * observer, added to GroupMessageObserver in the init event and removed on destroy.
 */
public class ContactDetailGroupEventHandler implements
		IUserNotInGroupInterface, IGroupNoticeNotify {

	/**
	 * Activity from the init event. Several methods cast it to ContactDetailActivity, so it must
	 * be one.
	 */
	private Activity context;
	private String squareId;
	private String squareName;
	/**
	 * Set to true after a successful add to or removal from the contact list. The quit event reads
	 * it to return RESULT_OK to the caller.
	 */
	protected boolean opreateCollectionSquareFlag;
	/**
	 * Filled only when GetCompereTask returns a non-empty list. Until then it stays null, so
	 * typing '@' opens no compere list.
	 */
	protected List<ContactDTO> compereDTOs;
	private SquareMessageHandler squareMessageHandler;
	/**
	 * Read from SquareDBHelper when the menu is built. It decides whether the add/remove item adds
	 * or removes, and it is flipped after each successful request.
	 */
	private boolean hasAddToSquareList;
	
	private View reloadView;
	private ContactDetailView detailView;
	private ChatMsgAdapter adapter;
	private ICallBack<List<MessageBody>> callBack;
	
	/**
	 * History paging cursor. While empty, the first request is sent with an empty id and date.
	 * Each server page then moves it to that page's first message that has an id.
	 */
	private String historyMsgId = "";
	private Date historyDate = new Date();
	private int HISTORY_PAGE_SIZE = 50;
	/**
	 * Compared with the tag of ContactUpdateNewlyContactEvent. When they match, the square's local
	 * detail rows are deleted after the session row is saved.
	 */
	private static final int MIDDLE_WELCOME_TYPE = 2;
	private static ContactDetailGroupEventHandler instance;
	/**
	 * Installed on GroupMessageHandler for the self-built group scene. obj[0] is the group id and
	 * obj[1] an int code. UI work is posted to a main-looper Handler, so it runs on the UI thread
	 * whichever thread invokes the callback.
	 */
	private GroupMessageHandler.CallBack groupChangeCallBack = new GroupMessageHandler.CallBack() {
		private Handler handler = new Handler(Looper.getMainLooper());

		public void callBack(final Object... obj) {
			// squareId must already be set by the init event, because it is dereferenced here.
			// Notices for other groups are ignored.
			if (squareId.equalsIgnoreCase((String) obj[0])) {
				// Code 21 posts a send-result event without using the handler. It carries the
				// message id from obj[2], the send status from the boolean obj[3] and the send
				// time string from obj[4].
				if (21 == (Integer) obj[1]) {
					ContactSendMessageCallbackEvent event = new ContactSendMessageCallbackEvent("",0);
					event.setMsgId((String)obj[2]);
					String sendTime = (String)obj[4];
					event.setSendTime(sendTime);
					if ((boolean)obj[3]) {
						event.setSendStatus(true);
					} else {
						event.setSendStatus(false);
					}
					EventControler.getDefault().post(event);
				} else if (11 == (Integer) obj[1]) {// 加入群
					// Adds one tip row per user listed in the notice.
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							GroupUserChange(message, "", "加入群");
						}
					});
				} else if (12 == (Integer) obj[1]) {
					// Code 12 shows the notice content as a single tip row, as codes 14 and 15 do
					// below.
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							newMessageDefaultTip(message);
						}
					});
				} else if (19 == (Integer) obj[1]) {// 改群名
					// The tip is built before posting. The posted runnable first posts a title
					// update carrying the new name, then adds the tip to the adapter.
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					final ChatMsgEntity msg = new ChatMsgEntity();
					msg.setType(11);
					msg.setMessage(message.getContent());
					msg.setDate(message.getMessageTime());
					handler.post(new Runnable() {

						@Override
						public void run() {
							ContactUpdateTitleEvent event = new ContactUpdateTitleEvent();
							event.setTitle(message.getName());
							EventControler.getDefault().post(event);
							adapter.notifyAddChatData(msg);
						}
					});
				} else if (13 == (Integer) obj[1]) {// 踢出群
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							GroupUserChange(message, "", "被踢出群");
						}
					});
				} else if (22 == (Integer) obj[1]) {
					// Code 22 adds a shut-up tip for each listed user. The current user's name is
					// replaced by "您".
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							GroupUserShut(message, "", "已被禁言");
						}

					});
				} else if (23 == (Integer) obj[1]) {// 恢复禁言
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							GroupUserShut(message, "已解除对", "的禁言");
						}

					});
				} else if (17 == (Integer) obj[1]) {// 添加入群
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					handler.post(new Runnable() {

						@Override
						public void run() {
							GroupUserChange(message, "", "被添加入群");
						}
					});
				} else if (14 == (Integer) obj[1] || 15 == (Integer) obj[1]) {
					// 作为一般通知类型进行处理
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];

					handler.post(new Runnable() {

						@Override
						public void run() {
							newMessageDefaultTip(message);
						}

					});
				} else if (24 == (Integer) obj[1]) {
					// Code 24 posts a send-result event made with status argument 1 for this
					// message id, then shows the notice content as a toast.
					final GroupNoticeMessage message = (GroupNoticeMessage) obj[2];
					String msgid = message.getMessageId();
					ContactSendMessageCallbackEvent event = new ContactSendMessageCallbackEvent("",1);
					event.setMsgId(msgid);
					EventControler.getDefault().post(event);
					BaseToastV.getInstance(context).showToastShort(message.getContent());
				}

			}
		}

	};
	/**
	 * Installed on SquareMessageHandler for the square scene. obj[1] is the message id, obj[2] the
	 * status string and obj[3] a Date. Only the string "1" counts as success, so obj[2]="0" or
	 * null gives a failed status.
	 */
	private SquareMessageHandler.CallBack sendSquareCallBack = new SquareMessageHandler.CallBack() {

		@Override
		public void callBack(final Object... obj) {
			if (squareId.equalsIgnoreCase((String) obj[0])) {
				ContactSendMessageCallbackEvent event = new ContactSendMessageCallbackEvent("",0);
				event.setMsgId((String)obj[1]);
				Date date = (Date)obj[3];
				// The send time is the Date's toString text, not a formatted pattern.
				event.setSendTime(date.toString());
				if ("1".equals(obj[2])) {
					event.setSendStatus(true);
				} else {
					event.setSendStatus(false);
				}
				EventControler.getDefault().post(event);
			}
		}
	};
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Both values are read once, when the instance is built. orgId comes from the orgId entry of
	 * assets/appId.xml and is used in the group info URL.
	 */
	private String APP_ID = AppSystem.getInstance().getAppId();
	private String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");

	/**
	 * Double-checked creation. The destroy event sets instance back to null, so the next chat
	 * screen gets a fresh object with fresh fields.
	 */
	public static ContactDetailGroupEventHandler getInstance() {
		if (instance == null) {
			synchronized (ContactDetailGroupEventHandler.class) {
				if (instance == null) {
					instance = new ContactDetailGroupEventHandler();
				}
			}
		}
		return instance;
	}
	
	private ConcurrenceExcutor excutor = ConcurrenceExcutor.getInstance();

	/**
	 * Builds the detail menu. Nothing is inflated when squareId is empty. The group scene gets
	 * only the group data menu. Other scenes get the contact menu, whose compere item stays hidden
	 * until the compere request returns names.
	 */
	public void onEvent(ContactCreateOptionsMenuEvent event){
		final Activity activity = event.getActivity();
		Menu menu = event.getMenu();
		String sceneType = event.getSceneType();
		String squareId = event.getSquareId();
		
		if (TextUtils.isEmpty(squareId)) {
			return;
		}
		
		if("group_self_build_message".equals(sceneType)){
			((ContactDetailActivity) activity).getSupportMenuInflater().inflate(R.menu.cc_menu_group_data, menu);
		} else {
			((ContactDetailActivity) activity).getSupportMenuInflater().inflate(R.menu.cc_menu_contact_details, menu);
			///判断通讯录是否有
			SquareDTO squareDTO = new SquareDTO();
			squareDTO.setSquareId(squareId);
			squareDTO.setUserId(ContextDTO.getCurrentUserId());
			// The local square table decides whether the add/remove item starts as "add" or
			// "remove".
			hasAddToSquareList = SquareDBHelper.getInstance().contains(squareDTO);
			
			final MenuItem andOrRemoveItem = menu.findItem(R.id.menu_add_del);
			final MenuItem compereItem = menu.findItem(R.id.menu_compere);
			compereItem.setVisible(false);
			
			GetCompereInfosReq compereInfosReq = new GetCompereInfosReq();
			compereInfosReq.setId(squareId);
			
			// Asynchronous. An empty result or a failure leaves the compere item hidden.
			excutor.addTask(new GetCompereTask(compereInfosReq, new ICallBack<List<ContactDTO>>() {
				
				@Override
				public void success(List<ContactDTO> t) {
					if(t.size() > 0){
						compereDTOs = t;
						compereItem.setVisible(true);
					}else{
						compereItem.setVisible(false);
					}
				}
				
				@Override
				public void fail(List<ContactDTO> t) {
					compereItem.setVisible(false);
				}
			}));
			
			if(hasAddToSquareList) {
				andOrRemoveItem.setTitle("从通讯录移除");				
			} else {
				andOrRemoveItem.setTitle("添加到通讯录");
			}
			
			String sysAppId = AppSystem.getInstance().getAppId();
			boolean isShowMenu = true; 
			// A chat whose squareId equals the app id cannot be added to or removed from contacts,
			// so the item is hidden for it.
			if (sysAppId != null && sysAppId.equals(squareId)) {
				isShowMenu = false;
			}
			menu.findItem(R.id.menu_add_del).setVisible(isShowMenu);
		}
		
	}
	/**
	 * Handles the menu items. Nothing is done when squareId is empty; otherwise home goes back and
	 * each other item opens its page or starts its add/remove request.
	 */
	public void onEvent(ContactOptionsItemSelectedEvent event){
		final android.app.Activity context = event.getContext();
		final MenuItem item = event.getItem();
		final String squareId = event.getSquareId();
		final String squareName = event.getSquareName();
		final boolean isSpecialApp  = event.isSpecialApp();
		
		if (TextUtils.isEmpty(squareId)) {
			return;
		}
		
		int itemId = item.getItemId();
		if (android.R.id.home == itemId) {
			context.onBackPressed();
		}else if (R.id.menu_group_data == itemId) {
			// The group info page URL carries userId, sessionId, curChangeOrg and changeOrg (both
			// set to orgId), squareId and appId as query parameters.
			GroupWebActivity.startGroupWebActivity(context, "群信息", HttpUtils.getGroupDeltailURL()+ "?userId="
					+ ILoginService.getIntance().getLastUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId()
					+"&curChangeOrg="+orgId +"&changeOrg="+orgId
					+"&squareId="+squareId+"&appId="+AppSystem.getInstance().getAppId(),
					squareId);
		}else if(R.id.menu_add_del == itemId) {
			// Removal path. cAppId is APP_ID only for a special app, otherwise empty. Only a
			// result of 0 counts as success; that deletes the local row, flips the flag and
			// retitles the item.
			if (hasAddToSquareList) {
				ReqSquareDTO reqSquareDTO = new ReqSquareDTO();
				reqSquareDTO.setAppId(APP_ID);
				if (isSpecialApp) {
					reqSquareDTO.setcAppId(APP_ID);
				} else {
					reqSquareDTO.setcAppId("");
				}
				
				reqSquareDTO.setcId(squareId);
				
				reqSquareDTO.setuId(ContextDTO.getCurrentUserId());
				RemoveFromContactTask getSquareListTask = new RemoveFromContactTask(
						reqSquareDTO, new ICallBack<Integer>() {

							@Override
							public void success(Integer t) {
								if (t == 0) {
									opreateCollectionSquareFlag = true;
									/**
									 * 从数据库中删除
									 */
									SquareDBHelper.getInstance().del(ContextDTO.getCurrentUserId(), squareId);
									BaseToastV.getInstance(context).showToastShort(
											"移除成功");
									hasAddToSquareList = false;
									/**
									 * 更新一下菜单标题
									 */
									item.setTitle("添加到通讯录");
								} else {
									BaseToastV.getInstance(context).showToastShort("移除失败");
								}
							}

							@Override
							public void fail(Integer t) {
								BaseToastV.getInstance(context).showToastShort(
										"failed");
							}
						});
				excutor.appendTask(getSquareListTask);
			} else {
				// Adding needs a square name. Without one, a failure toast is shown and no request
				// is sent.
				if (TextUtils.isEmpty(squareName)) {
					BaseToastV.getInstance(context).showToastShort(
							"添加失败");
					return;
				}
				ReqSquareDTO reqSquareDTO = new ReqSquareDTO();
				reqSquareDTO.setAppId(APP_ID);
				if (isSpecialApp) {
					reqSquareDTO.setcAppId(APP_ID);
				} else {
					reqSquareDTO.setcAppId("");
				}
				reqSquareDTO.setcId(squareId);
				reqSquareDTO.setcName(squareName);
				reqSquareDTO.setuId(ContextDTO.getCurrentUserId());
				AddToContactTask getSquareListTask = new AddToContactTask(
						reqSquareDTO, new ICallBack<Integer>() {

							@Override
							public void success(Integer t) {
								// On a result of 0 the square is saved locally under the current
								// user, so the next menu build shows "remove".
								if (t == 0) {
									opreateCollectionSquareFlag = true;
									/**
									 * 加入到数据库中
									 */
									SquareDTO squareDTO = new SquareDTO();
									squareDTO.setSquareId(squareId);
									squareDTO.setSquareName(squareName);
									squareDTO.setSquareAppId(APP_ID);
									squareDTO.setUserId(ContextDTO.getCurrentUserId());
									SquareDBHelper.getInstance().add(squareDTO);
									BaseToastV.getInstance(context).showToastShort(
											"添加成功");
									hasAddToSquareList = true;
									/**
									 * 更新一下菜单标题
									 */
									item.setTitle("从通讯录移除");
								} else {
									BaseToastV.getInstance(context).showToastShort(
											"添加失败");
								}
							}

							@Override
							public void fail(Integer t) {
								BaseToastV.getInstance(context).showToastShort(
										"添加失败");
							}
						});
				excutor.appendTask(getSquareListTask);
			}
		}else if (R.id.menu_remind == itemId) {
			Intent intent = new Intent(context, RemindSettingActivity.class);
			intent.putExtra("squareId", squareId);
			context.startActivity(intent);
		}else if(R.id.menu_compere == itemId) {
			// This item becomes visible only after the compere list loaded, so compereDTOs has
			// been filled before it can be chosen.
			Intent intent = new Intent(context, CompereListActivity.class);
			intent.putExtra("compere_list", (Serializable) compereDTOs);
			intent.putExtra("is_from_menu_compere", true);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Unsubscribes when leaving the screen, unless the square is the app's own or AdvertiseSetting
	 * says the user still receives its messages. The result is set whether or not squareId is
	 * empty.
	 */
	public void onEvent(ContactSquareQuitEvent event){
		Activity activity = event.getActivity();
		String squareId = event.getSquareId();
		String userId = event.getUserId();
		if (!TextUtils.isEmpty(squareId)) {
			if (!squareId.equalsIgnoreCase(AppSystem
					.getInstance().getAppId())
					&& !AdvertiseSetting
							.getInstance()
							.isReceiveSquareMsg(userId,
									squareId)) {
				excutor.appendTask(new QuitSquareTask(userId,
						squareId, null));
			}
		}
		if (opreateCollectionSquareFlag) {
			activity.setResult(android.app.Activity.RESULT_OK);
		}
	}
	
	/**
	 * Stores the screen state that every later handler relies on. It registers as a group observer
	 * even when squareId is empty; the join, subscribe and first-page work runs only for a
	 * non-empty squareId.
	 */
	public void onEvent(ContactDetailInitDataEvent event){
		context = event.getActivity();
		squareId = event.getSquareId();
		squareName = event.getSquareName();
		detailView = event.getDetailView();
		reloadView = event.getReloadView();
		String sceneType = event.getSceneType();
		
		GroupMessageObserver.getInstance().addObserver(this);
		
		if(!TextUtils.isEmpty(squareId)){
		
			ContactActivityManager.addToRemindAndDetail(context);
			
			squareMessageHandler = SquareMessageHandler.getInstance();
			squareMessageHandler
					.setJoinCallBack(new SquareMessageHandler.CallBack() {
						
						// Number of retries left. A non-"1" result rejoins while the count is
						// above zero. Trace: fail (2→1), fail (1→0), then a third fail shows the
						// reload view.
						private int joinCount = 2;
						@Override
						public void callBack(Object... obj) {
							if (squareId.equalsIgnoreCase((String) obj[0])) {
								// An answer arrived, so the pending 10-second timeout is
								// cancelled. A retry through joinSquare arms a new one.
								mHandler.removeCallbacks(failJoin);
								if ("1"
										.equals(obj[1])) {
									mHandler.post(new Runnable() {

										@Override
										public void run() {
											ContactDetailGroupEventHandler.this.reloadView
													.setVisibility(View.GONE);
											ContactDetailGroupEventHandler.this.detailView.setVisibility(View.VISIBLE);
										}
									});
									// The first page is requested 300 ms after the detail view is
									// shown again.
									mHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											detailView.getFristPage();
											
										}
									}, 300);
								} else {
									if (joinCount > 0) {
										joinCount --;
										String userId = ContextDTO.getCurrentUserId();
										joinSquare(userId, squareId);
									} else {
										dismissDetailViewDialog();
										detailView.setVisibility(View.GONE);
										reloadView.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					});

			// 订阅群
			String userId = ContextDTO.getCurrentUserId();
			// With no current user id, neither the join nor the first page load happens. A user
			// who has already joined, or a self-built group, skips subscribing and just loads the
			// first page.
			if (!TextUtils.isEmpty(userId)) {
				if (AdvertiseSetting.getInstance()
						.isJoinedSquare(userId, squareId)
						|| "group_self_build_message".equals(sceneType)) {
					// 不需要订阅
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							detailView.getFristPage();
							
						}
					}, 300);
				} else {
					joinSquare(userId,squareId);
				}
			}
			
			// 如果是聊天中的群聊，则加上
			GroupMessageHandler.getInstance().addMsgObserver((ContactDetailActivity) context);
			squareMessageHandler.addMsgObserver((ContactDetailActivity) context);
		}
	
	}
	
	/**
	 * Notifications about being removed from a group are received only while the screen is in the
	 * foreground.
	 */
	public void onEvent(ContactDetailOnResumeEvent event){
		UserNotInGroupInterface.getInstance().addNotify(this);
	}
	
	public void onEvent(ContactDetailOnStopEvent event){
		UserNotInGroupInterface.getInstance().removeNotify(this);
	}
	
	/**
	 * Undoes the init work. The activity is removed from both message handlers, shut-up state is
	 * cleared, the handler leaves the event bus and the singleton is dropped.
	 */
	public void onEvent(ContactDetailOnDestroyEvent event){
		// 删除消息订阅事件
		if (squareMessageHandler != null) {
			squareMessageHandler.removeMsgObserver((ContactDetailActivity) context);
		}
		// 取消消息订阅
		GroupMessageHandler.getInstance().removeMsgObserver((ContactDetailActivity) context);
		GroupMessageObserver.getInstance().removeObserver(this);
		UserShutUpStateManager.getInstance().clear();
		EventControler.getDefault().unregister(this);
		instance = null;
	}

	public void onEvent(ContactDetailOnResultEvent event){
		Intent data = event.getData();
		EditText relativeMessage = event.getEditText();
		int requestCode = event.getRequestCode();
		int resultCode = event.getResultCode();
		
		// 结果处理
		if (requestCode == ContactDetailActivity.RESULT_LOAD_COMPERE
				&& resultCode == android.app.Activity.RESULT_OK) {
			if (data != null) {
				ContactDTO compereDto = (ContactDTO) data
						.getSerializableExtra("compere");
				// 插入到输入框内
				SpannableString spannableString = new SpannableString("@"
						+ compereDto.getName() + " ");
				CompereColorSpan span = new CompereColorSpan(context.getResources().getColor(R.color.cc_blue),
						"@" + compereDto.getName());
				span.setCompereDto(compereDto);
				spannableString.setSpan(span, 0, compereDto.getName().length() + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int index = relativeMessage.getSelectionStart();
				relativeMessage.getText().delete(index - 1,
						index);// 删除这个@
				Editable editable = relativeMessage.getEditableText();
				if (index < 0 || index >= relativeMessage.length()) {
					editable.append(spannableString);
				} else {
					editable.insert(index - 1, spannableString); // @后面的那个字符前面插入
				}
			}
		}
	}

	/**
	 * Keeps a mention atomic. When the selection covers exactly one compere span and the cursor
	 * falls strictly inside it, the cursor jumps to the span end. Example: span 3..7 and cursor 5
	 * moves to 7.
	 */
	public  void onEvent(ContactOnSelectionChangedEvent event){
		EditText editText = event.getEditText();
		 int selStart = event.getSelStart();// 获取光标的位置
		 int selEnd = event.getSelEnd();
		 CompereColorSpan[] compereColorSpans =(CompereColorSpan[]) editText.getText()
					.getSpans(selStart, selEnd, CompereColorSpan.class);
		 if(compereColorSpans.length == 1){
			 int start = editText.getText().getSpanStart(
					 compereColorSpans[0]);
			 int end = editText.getText().getSpanEnd(
					 compereColorSpans[0]);
			 if(editText.getSelectionStart() > start
						&& editText.getSelectionStart() < end){
					editText.setSelection(end);
				}
		 }
	}
	
	public void onEvent(ContactOnTextChangedEvent event){
		char c = event.getC();
		Activity context = event.getContext();
		String sceneType = event.getSceneType();
		// Typing '@' in a square chat opens the compere picker for a result, and only once the
		// compere list has loaded.
		if("square_msg".equals(sceneType) && '@' == c){
			if (compereDTOs != null) {
				Intent intent = new Intent();
				intent.setClass(context, CompereListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("compere_list", (Serializable) compereDTOs);
				context.startActivityForResult(intent,
						ContactDetailActivity.RESULT_LOAD_COMPERE);
			}
		}
	}
	
	public void onEvent(ContactAfterTextChangedEvent event){
		EditText editText = event.getEditText();
		Editable s = event.getEditable();

		CompereColorSpan[] spans = s.getSpans(0, s.length(),
				CompereColorSpan.class);

		for (int i = 0; i < spans.length; i++) {
			int index = editText.getSelectionStart();
			int start = s.getSpanStart(spans[i]);
			int end = s.getSpanEnd(spans[i]);
			// 最后一个span的结束位置是包含，所以end的值还等于s.length()
			if (index > start && index < end) {
				s.removeSpan(spans[i]);
			}
			if (index >= end
					&& !s.toString().substring(start, end)
							.equals(spans[i].keyWords().trim())) {
				s.removeSpan(spans[i]);
				s.delete(start, end);
			}

		}
	}
	
	/**
	 * Only square and group scenes are handled. The entity is marked read and upserted as the
	 * session row for its user and square. When a session can be built, a chat-changed event and a
	 * group_chat_message notify event carrying one business message are sent.
	 */
	public void onEvent(ContactUpdateNewlyContactEvent event){
		final ChatMsgEntity entity = event.getEntity();
		int tag = event.getTag(); 
		if (entity != null && ("square_msg".equals(entity.getSceneType()) || "group_self_build_message".equals(entity.getSceneType()))) {
			entity.setRead(true);
	        String whereClause =  "logined_userid=? and square_id = ? ";
	        String[] whereArgs = new String[]{entity.getUserid(), entity.getSquareId()};
			NewlyContactsHelperNew.getInstance().insert(entity, whereClause, whereArgs,
					entity.getSceneType(), null, null, null, null);
			NewlyContactsDto dto = getSession(entity);
			if(dto != null){
				EventHandler.notifyEvent(
						EventHandler.Event.onChatChanged, dto);
				List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
				BusinessMessageDTO businessMessage = msg2BusinessMessage(dto);
				businessMessageDTOs.add(businessMessage);
				
				MessageNotifyEvent mEvent = new MessageNotifyEvent("", 1);
				mEvent.setBusinessMessages(businessMessageDTOs);
				mEvent.setMsgCode("group_chat_message");
				EventControler.getDefault().post(mEvent);
			}
			// The deletion runs on the executor, and any exception is only printed.
			if(tag == MIDDLE_WELCOME_TYPE){
				excutor.appendTask(new BaseTask() {

					@Override
					public void doTask() throws JHException {
						try {

							String squareId = entity.getSquareId();
							String sceneType = entity.getSceneType();
							String whereClause = "logined_userid=? and square_id = ? ";
							String[] whereArgs = new String[] { ContextDTO.getCurrentUserId(), squareId };
							ContactDetailHelperNew.getInstance().delete(whereClause, whereArgs, sceneType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}	
	}
	
	/**
	 * Stamps an outgoing entity with its square. A self-built group always uses the app id; a
	 * square uses it only for a special app and an empty string otherwise.
	 */
	public void onEvent(ContactSetSquareInfoEvent event){
		ChatMsgEntity chatEntity = event.getEntity();
		String sceneType = event.getSceneType();
		String squareId = event.getSquareId();
		String squareName = event.getSquareName();
		boolean isSpecialApp = event.isSpecialApp();
		if(TextUtils.isEmpty(squareId)){
			return ;
		}
		
		if("group_self_build_message".equals(sceneType)){
			String appId = AppSystem.getInstance()
					.getAppId();
			chatEntity.setSquareAppId(appId);
		}else{
			chatEntity.setSquareAppId(isSpecialApp ? AppSystem.getInstance().getAppId(): "");
		}
		chatEntity.setSquareId(squareId);
		chatEntity.setSquareName(squareName);
	}
	
	/**
	 * Returns true, and shows a toast, when the last logged-in user is shut up in the current
	 * squareId; otherwise it returns false.
	 */
	public Boolean onEventSync(ContactIsShutUpEvent event){
		if (UserShutUpStateManager.getInstance().isShutUp(ILoginService
				.getIntance().getLastUserId(), squareId)) {
			BaseToastV.getInstance(context).showToastShort("您已被禁言");
			return true;
		}
		return false;
		
	}
	
	/**
	 * Builds the type-50 welcome row for square chats; other scenes or an empty id get null. Its
	 * text comes from the session row's salutatory column, with AdvertiseSetting's topic welcome
	 * as the fallback. Its date is the epoch.
	 */
	public ChatMsgEntity onEventSync(ContactSquareWelEvent event){
		ChatMsgEntity entity;
		String squareId = event.getSquareId();
		String sceneType = event.getSceneType();
		if("square_msg".equals(sceneType) && !TextUtils.isEmpty(squareId)){
			entity = new ChatMsgEntity();
			entity.setType(50);
			
			String whereClause =  "logined_userid=? and square_id = ? ";
	        String[] whereArgs = new String[]{ContextDTO.getCurrentUserId(), squareId};
	        String welDes = NewlyContactsHelperNew.getInstance().queryNewlyContactsDtoAttribute("salutatory",
	        		whereClause, whereArgs, sceneType, null, null, null, null);
	        if(TextUtils.isEmpty(welDes)){
	        	welDes = AdvertiseSetting.getInstance().getTopicWel(
						ContextDTO.getCurrentUserId(), squareId);
	        }
			entity.setMessage(welDes);
			entity.setDate(new Date(0));
		} else {
			entity = null;
		}
		
		return entity;
	}
	
	public void onEvent(ContactGetHistorySquareChatEvent event){
		IGetMoreCallback mGetMoreCallback = event.getCallback();
		ChatMsgAdapter adapter = event.getAdapter();
		String sceneType = event.getSceneType();
		boolean isSpecialApp = event.isSpecialApp();
		getHistorySquareChat(mGetMoreCallback, adapter, sceneType, isSpecialApp);
	}
	
	/**
	 * Loads up to 10 rows newest first, and returns null for other scenes or when there are no
	 * rows. Scanning from the oldest row, it takes the first one whose type is not 50 or 70.
	 * Example: [A(type 1), B(type 50)] gives A. If every row is 50 or 70, it ends on the newest
	 * row.
	 */
	public List<ChatMsgEntity> onEventSync(ContantGetFirstPageDataEvent event){
		String sceneType = event.getSceneType();
		String squareId = event.getSquareId();
		if (!("square_msg".equals(sceneType)|| "group_self_build_message".equals(sceneType))) {
			return null;
		}
		String whereClause = "logined_userid = ? and square_id = ?  ";
		String[] whereArgs = new String[]{ContextDTO.getCurrentUserId(), squareId};
		List<ChatMsgEntity> entities = ContactDetailHelperNew.getInstance().query(whereClause,
				whereArgs, sceneType, null, null, "chat_date  desc ", "10");
		if(entities == null || entities.size() <= 0){
			return null;
		}
		
    	if(!TextUtils.isEmpty(squareId)){
			AdvertiseSetting.getInstance().setSquareTopicIsRead(ContextDTO.getCurrentUserId(), squareId, 
					true);
    	}
    	FaceConversionUtil.preLoadEmoji(context, entities);
		ChatMsgEntity entity = null;
		for(int i=entities.size()-1; i>=0; i--){
			entity = entities.get(i);
			if(entity.getType() != 50 && entity.getType() != 70){
				break;
			}
		}
		
		if(entity != null){
			NewlyContactsDto session = getSession(entity);
			if(session != null){
				GroupDBOperator.getInstance().updateRead(session);
				EventHandler.notifyEvent(EventHandler.Event.onChatChanged, session);
			}
			
		}
		return entities;
	}
	
	public void onEvent(ContactJoinSquareEvent event){
		String userId = event.getUserId();
		String squareId = event.getSquareId();
		joinSquare(userId,squareId);
	}
	
	public String onEventSync(ContactGetTitleEvent event){
		String sceneType = event.getSceneType();
		String title;
		if(!"square_msg".equals(sceneType) && !"group_self_build_message".equals(sceneType)){
			return null;
		}
		
		event.getTitle();

		// A non-empty square name is the title; otherwise the fixed group-chat label is used.
		String squareName = event.getSquareName();
		if(!TextUtils.isEmpty(squareName)){
			title = squareName;
		} else {
			title = "群聊";
		}
		return title;
	}
	
	public void onEvent(ContactItemViewTypeEvent event){
		int viewType = event.getItemViewType();
		int msgEntityType = event.getMsgEntityType();
		String squareId = event.getSquareId();
		// Type-50 rows in a square or group chat use item view type 2. Any other row keeps the
		// incoming view type.
		if(!TextUtils.isEmpty(squareId) && msgEntityType == 50){
			viewType = 2;
			event.setItemViewType(viewType);
			return;
		}
	}
	
	public void onEvent(ContactItemViewEvent event){
		Context context = event.getContext();
		int layoutType = event.getLayoutType();
		// Layout type 2 gets the welcome layout, and only its welcome text view is bound in the
		// holder.
		if(layoutType == 2){
			View convertView = View.inflate(context, R.layout.cc_square_welcome_layout, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mTvWelcome = (TextView)convertView.findViewById(R.id.tv_welcome);
			convertView.setTag(viewHolder);
			
			event.setConvertView(convertView);
			event.setHolder(viewHolder);
		}
	}
	
	/**
	 * Type 50 shows the welcome text plus a hint line. Type 11 shows a tip without a time, hidden
	 * when blank. Type 10 shows a tip with its time. Other types pass through unchanged.
	 */
	public void onEvent(ContactItemDataEvent event){
		View convertView = event.getConvertView();
		ChatMsgEntity entity = event.getEntity();
		ViewHolder viewHolder = event.getHolder();
		int type = entity.getType();
		
		if(type == 50){
			viewHolder.mTvWelcome.setText(entity.getMessage() + "\n[下拉可获取更多历史记录]");
			convertView.setOnClickListener(null);
		}else if(type == 11){
			convertView.setOnClickListener(null);
			viewHolder.chatZone.setVisibility(View.GONE);
			viewHolder.chatSquareJoinOrQuit.setVisibility(View.VISIBLE);
			viewHolder.chatLinkUrl.setVisibility(View.GONE);
			String message = entity.getMessage();
			if (!TextUtils.isEmpty(message)
					&& !TextUtils.isEmpty(message.trim())) {
				viewHolder.chatSquareJoinOrQuit.setText(message);
			} else {
				viewHolder.chatSquareJoinOrQuit.setVisibility(View.GONE);
			}
			viewHolder.chatMessageTime.setVisibility(View.GONE);// 提示不需要显示时间
		}else if(type == 10){
			viewHolder.chatZone.setVisibility(View.GONE);
			viewHolder.chatSquareJoinOrQuit.setVisibility(View.VISIBLE);
			viewHolder.chatLinkUrl.setVisibility(View.GONE);
			String message = entity.getMessage();
			viewHolder.chatSquareJoinOrQuit.setText(message);
			setShowTime(entity, viewHolder);
			convertView.setOnClickListener(null);
		}
		
		event.setConvertView(convertView);
		event.setHolder(viewHolder);
	}
	
	public void onEvent(ContactSetClickableSpanEvent event){
		final ChatMsgEntity entity = event.getEntity();
		// Only square-scene entities get clickable spans. getSceneType must be non-null, because
		// equals is called on it.
		if (entity == null || !entity.getSceneType().equals("square_msg")) {
			return;
		}
		try {
			// 获取可点击的文字; the chat list shows the entity's spannable string
			entity.setSpannableString(getClickableSpan(entity, event.isMoreSelect()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The stored adapter is where the group notice tips are added. The scene decides which handler
	 * receives which send or notice callback.
	 */
	public void onEvent(ContactSetSendCallbackEvent event){
		// 发送的回调
		String sceneType = event.getSceneType();
		adapter = event.getAdapter();
		if ("square_msg".equals(sceneType)) {
			SquareMessageHandler.getInstance().setSendCallBack(
					sendSquareCallBack);
		} else if ("group_self_build_message".equals(sceneType)) {
			// 设置接收群组消息的回调
			GroupMessageHandler.getInstance().setGroupChangeCallBack(
					groupChangeCallBack);
		}
	}
	
	/**
	 * Fills the transport headers for one outgoing message; msg is the body serialised to JSON.
	 * The square scene uses userid, squareid and fromAppid, with appid empty unless it is a
	 * special app. The group scene uses fromuid and groupid and always sends the app id. Both take
	 * the id from the squareId field, not from the event.
	 */
	public void onEvent(ContactSetSendMessageHeaderEvent event){
		String sceneType = event.getSceneType();
		HashMap<String, String> headers = event.getHeaders();
		MessageBody body = event.getBody();
		String content = GsonUtil.format(body);
		if ("square_msg".equals(sceneType)) {
			// 头部信息
			String appId;
			if (event.isSpecialApp()) {
				appId = AppSystem.getInstance().getAppId();
			} else {
				appId = "";
			}
			headers.put("xns", "XNS_SQUARE_MSG");
			headers.put("cmd", "SEND_MSG");// 微聊消息一般只有这类型的。
			headers.put("userid", body.getFromid());
			headers.put("appid", appId == null ? "" : appId);
			headers.put("squareid", squareId);
			headers.put("msgid", body.getMsgId());
			// 真正的消息内容
			headers.put("msg", content);
			// 来自哪个app
			headers.put("fromAppid", AppSystem.getInstance().getAppId());
		} else if ("group_self_build_message".equals(sceneType)) {
			headers.put("xns", "XNS_GROUP_MSG");
			headers.put("cmd", "SEND_MSG");// 微聊消息一般只有这类型的。
			headers.put("fromuid", body.getFromid());
			headers.put("groupid", squareId);// 值和squareId相同
			headers.put("appid", AppSystem.getInstance().getAppId());
			headers.put("msgid", body.getMsgId());
			// 真正的消息内容
			headers.put("msg", content);
		}
	}
	
	/**
	 * Timeout posted by joinSquare 10 seconds after a join starts. If no join answer cancels it
	 * first, it closes the dialog and shows the reload view.
	 */
	private Runnable failJoin = new Runnable() {

		@Override
		public void run() {
			dismissDetailViewDialog();
			detailView.setVisibility(View.GONE);
			reloadView.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 用户被群踢出群
	 * 
	 * @param groupId
	 */
	@Override
	public boolean userNotInGroup(String groupId, int type) {
		if (groupId.equals(squareId)) {
			// 弹出对应的提示
			if (type == 1) {
				BaseToastV
						.getInstance(context)
						.showToastShort(
								"您被踢出"
										+ (squareName == null ? "" : squareName)
										+ "群");
			} else if (type == 2) {
				BaseToastV.getInstance(context).showToastShort(
						(squareName == null ? "" : squareName) + "群已解散");
			}
			DrupGroupUtil.drupGroupBack(context);
			return true; // 作为已经处理
		}
		return false;
	}
	
	/**
	 * Adds one type-11 tip per user, reading start + name + end, each stamped with the notice
	 * time. The adapter from ContactSetSendCallbackEvent must be set.
	 */
	private void GroupUserChange(GroupNoticeMessage message, String start,
			String end) {
		List<UData> getuData = message.getuData();
		for (UData uData : getuData) {
			String userName = uData.getUserName();
			ChatMsgEntity msg = new ChatMsgEntity();
			msg.setType(11);
			msg.setMessage(start + userName + end);
			msg.setDate(message.getMessageTime());
			adapter.notifyAddChatData(msg);
		}
	}

	/**
	 * Like GroupUserChange, but the current user's entry reads "您". Example: start "已解除对", end
	 * "的禁言" gives "已解除对您的禁言" for oneself.
	 */
	private void GroupUserShut(GroupNoticeMessage message, String start,
			String end) {
		List<UData> getuData = message.getuData();
		String currId = ILoginService.getIntance().getLastUserId();
		for (UData uData : getuData) {
			String userName = uData.getUserName();
			String userId = uData.getUserId();
			if (currId.equalsIgnoreCase(userId)) {
				userName = "您";
			}
			ChatMsgEntity msg = new ChatMsgEntity();
			msg.setType(11);
			msg.setMessage(start + userName + end);
			msg.setDate(message.getMessageTime());
			adapter.notifyAddChatData(msg);
		}
	}
	private void newMessageDefaultTip(GroupNoticeMessage message) {
		ChatMsgEntity msg = new ChatMsgEntity();
		msg.setType(11);
		msg.setMessage(message.getContent());
		msg.setDate(message.getMessageTime());
		
		adapter.notifyAddChatData(msg);
		
	}
	/**
	 * 关闭加载对话框
	 */
	private void dismissDetailViewDialog() {
		if (!((ContactDetailActivity) context).isDestory()
				&& !((ContactDetailActivity) context).isFinishing()) {
			if (detailView.getProgressDialog() != null
					&& detailView.getProgressDialog().isShowing()) {
				detailView.getProgressDialog().dismiss();
			}
		}
	}
	
	@Override
	public void groupNoticeNotify(final GroupNoticeMessage message) {
	}	
	
	/**
	 * Builds a session row from a chat entity, or null when the entity has no contact. The square
	 * fields come from this handler's state, not the entity, and an empty squareName field is set
	 * to the group-chat label as a side effect. Content goes to text, sound or image for types 1,
	 * 2 and 3.
	 */
	public NewlyContactsDto getSession(ChatMsgEntity entity) {
		NewlyContactsDto newlyDto = new NewlyContactsDto();
		if (entity != null) {
			ContactDTO contactDTO = entity.getContactDTO();
			if(contactDTO == null){
				newlyDto = null;
			}else{
				newlyDto.setDate(entity.getDate());
				newlyDto.setRead(true);
				newlyDto.setName(contactDTO.getName());
				newlyDto.setHeadsculpture(contactDTO.getUrl());
				newlyDto.setOthersideuserid(contactDTO.getUserid());
				int type = entity.getType();
				newlyDto.setMsgType(type);
				newlyDto.setLoginUserId(ContextDTO.getCurrentUserId());
				newlyDto.setSceneType(entity.getSceneType());
				if (!TextUtils.isEmpty(squareId)) {
					if (TextUtils.isEmpty(squareName)) {
						squareName = "群聊";
					}
					newlyDto.setSquareId(squareId);
					newlyDto.setSquareAppId(entity.getSquareAppId());
					newlyDto.setSquareName(squareName);
				}
				String content = entity.getMessage();
				if (type == 1) {
					newlyDto.setMsgContent(content);
				} else if (type == 2) {
					newlyDto.setSound(content);
				} else if (type == 3) {
					newlyDto.setImg(content);
				}
				newlyDto.setUserAppId(entity.getContactDTO().getUserAppId());
				newlyDto.setUserStatus(entity.getUserStatus());
			}
		}
		return newlyDto;
	}
	
	/**
	 * Empty ids, or no network, show the reload view at once. Otherwise a 10-second timeout is
	 * armed, the detail view is shown and the join task starts.
	 */
	private void joinSquare(String userId, String squareId) {
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(squareId)) {
			dismissDetailViewDialog();
			detailView.setVisibility(View.GONE);
			reloadView.setVisibility(View.VISIBLE);
			return;
		}
		if (NetUtils.isNetworkConnected(context)) {
			// 加入微聊
			mHandler.postDelayed(failJoin, 10000);
			detailView.setVisibility(View.VISIBLE);
			reloadView.setVisibility(View.GONE);
			JoinSquareTask getSquareListTask = new JoinSquareTask(
					userId, squareId,
					new ICallBack() {

						// Success is empty. Showing content is left to the join callback set in
						// the init event, which also cancels the timeout.
						@Override
						public void success(Object t) {
						}

						@Override
						public void fail(Object t) {
							mHandler.removeCallbacks(failJoin);
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									dismissDetailViewDialog();
									detailView.setVisibility(View.GONE);
									reloadView.setVisibility(View.VISIBLE);
								}
							});
						}
					});
			excutor.appendTask(getSquareListTask);
		}else{
			BaseToastV.getInstance(context).showToastShort("请检查网络");
			dismissDetailViewDialog();
			detailView.setVisibility(View.GONE);
			reloadView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Requests one page of older server history. When the cursor is empty, it is seeded from the
	 * first adapter row with comMeg 1, which is how initChatMsgEntity marks server messages.
	 * Without such a row, empty id and date are sent.
	 */
	public void getHistorySquareChat(final IGetMoreCallback mGetMoreCallback,final ChatMsgAdapter adapter, final String sceneType, final boolean isSpecialApp) {
		if (TextUtils.isEmpty(historyMsgId)) {
			for (ChatMsgEntity entity : adapter.getList()) {
				if (entity.getComMeg() == 1) {
					historyMsgId = entity.getMsgid();
					historyDate = entity.getDate();
					break;
				}
			}
		}

		ReqHistoryChatDTO reqDTO = new ReqHistoryChatDTO();
		if (TextUtils.isEmpty(historyMsgId)) {
			historyMsgId = "";
			reqDTO.setMsgDate("");
			reqDTO.setMsgId("");
		} else {
			reqDTO.setMsgDate(DateUtil.SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss:SSS", historyDate));
			reqDTO.setMsgId(historyMsgId);
		}
		reqDTO.setPageCount(HISTORY_PAGE_SIZE);
		reqDTO.setSquareId(squareId);
		// The callback is kept in a field after the first call and reused by later calls.
		if (callBack == null) {
			callBack = new ICallBack<List<MessageBody>>() {

				@Override
				public void success(List<MessageBody> ts) {
					// The head refresh event is posted on success and on failure.
					EventControler.getDefault()
							.post(new HeadFreshComEvent());
					List<MessageBody> body = ts;
					List<ChatMsgEntity> temps = new ArrayList<ChatMsgEntity>();
					if(body != null){
						// The cursor moves to the first message in the page that has an id, ready
						// for the next request.
						for(MessageBody bd : body){
							String msgId = bd.getMsgId();
							if(!TextUtils.isEmpty(msgId)){
								historyMsgId = msgId;
								historyDate = new Date(bd.getDate());
								break;
							}
						}
						// Type-10 bodies are skipped. Rows already in the adapter, as judged by
						// ChatMsgEntity.equals, are dropped.
						for (MessageBody temp : body) {
							if(temp.getType() == 10){
								continue;
							}
							ChatMsgEntity entity = initChatMsgEntity(temp);
							entity.setRead(true);
							entity.setSquareId(squareId);
							String userId = ContextDTO.getCurrentUserId();
							if (userId != null
									&& userId.equals(temp
											.getFromid())) {
								entity.setOurSelf(true);
							}
							if (adapter.getList().contains(entity)) {
								continue;
							}
							temps.add(entity);
						}
						
						if(temps.size() > 0){
							// With exactly one item in the adapter, the page's last entity is
							// saved as the session row and a chat-changed event is sent.
							if (adapter.getCount() == 1) {
								ChatMsgEntity chatMsgEntity = temps
										.get(temps.size() - 1);
								chatMsgEntity
										.setSquareName(squareName);
								chatMsgEntity
										.setSquareAppId(isSpecialApp ? AppSystem
												.getInstance()
												.getAppId()
												: "");
								
								String whereClause =  "logined_userid=? and square_id = ? ";
								String[] whereArgs = new String[]{chatMsgEntity.getUserid(), chatMsgEntity.getSquareId()};
								
								NewlyContactsHelperNew.getInstance().insert(chatMsgEntity, whereClause, whereArgs,
										chatMsgEntity.getSceneType(),null,null,null,null);
								
								NewlyContactsDto session = getSession(chatMsgEntity);
								EventHandler
										.notifyEvent(
												EventHandler.Event.onChatChanged,
												session);
							}
							
							if(adapter.getCount() > 0){
								temps.removeAll(adapter.getList());
							}

							// Each new row is stored locally, keyed by owner, message id and user
							// status.
							for (ChatMsgEntity chatMsgEntity : temps) {
								String whereClause = "logined_userid=? and msgid=? and user_status =? ";
								String[] whereArgs = new String[]{chatMsgEntity.getUserid(), chatMsgEntity.getMsgid(), chatMsgEntity.getUserStatus() + ""};
								ContactDetailHelperNew.getInstance().insert(chatMsgEntity, whereClause, whereArgs, sceneType,null,null,null,null);
							}
						}
						// refreshView runs only when the response body is non-null.
						mGetMoreCallback.refreshView(new Date(), temps);
					}
				}

				@Override
				public void fail(List<MessageBody> ts) {
					EventControler.getDefault()
							.post(new HeadFreshComEvent());
					getHistorySquareCache(mGetMoreCallback,adapter,sceneType);
				}
			};
		}
		if (NetUtils.isNetworkConnected(context)) {
			GetSquareHistoryChatTask getSquareListTask = new GetSquareHistoryChatTask(
					sceneType, reqDTO, callBack);
			excutor.appendTask(getSquareListTask);
		} else{
			BaseToastV.getInstance(context).showToastShort("请检查网络");
			getHistorySquareCache(mGetMoreCallback, adapter, sceneType);
		}
	}
	
	/**
	 * Offline or failure path. It reads up to 20 local rows older than the first adapter row with
	 * comMeg 1, skipping the welcome row. Rows already shown are removed before refreshView gets
	 * the rest.
	 */
	private void getHistorySquareCache(IGetMoreCallback mGetMoreCallback,ChatMsgAdapter adapter,String sceneType) {
		Date date = null;
		for (ChatMsgEntity entity : adapter.getList()) {
			if(entity.getType() == 50){
				continue;
			}
			if (entity.getComMeg() == 1) {
				date = entity.getDate();
				break;
			}
		}
		
		List<ChatMsgEntity> temps = new ArrayList<ChatMsgEntity>();
		List<ChatMsgEntity> newEntities = new ArrayList<ChatMsgEntity>();
		String whereClause = "logined_userid = ? and square_id = ? and  chat_date < ? ";
	    String[] whereArgs = new String[3];
		whereArgs[0] = ContextDTO.getCurrentUserId();
		whereArgs[1] = squareId;
		whereArgs[2] = DateUtil.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", date);
		temps = ContactDetailHelperNew.getInstance().query(whereClause,
				whereArgs,sceneType, null, null, "chat_date  desc ", "20");

		for(ChatMsgEntity entity : temps){
			if(adapter.getList().contains(entity)){
				continue;
			}
			newEntities.add(entity);
		}
		if(newEntities.size() > 0 && adapter.getCount() > 0){
			newEntities.removeAll(adapter.getList());
		}
		mGetMoreCallback.refreshView(new Date(), newEntities);
	}

	/**
	 * Converts a server body into a list row. userid is the logged-in owner and the sender goes
	 * into the contact DTO. The row counts as read unless its type is 2.
	 */
	private ChatMsgEntity initChatMsgEntity(MessageBody body) {
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(body.getFromid());
		contactDTO.setName(body.getUserName());
		contactDTO.setUrl(body.getIconPath());

		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setDate(new Date(body.getDate()));
		entity.setMessage(body.getMessage());
		entity.setUserid(ContextDTO.getCurrentUserId());
		entity.setType(body.getType());
		entity.setOurSelf(false);
		entity.setComMeg(1);
		entity.setRead(body.getType() != 2);
		entity.setContactDTO(contactDTO);
		entity.setMsgid(body.getMsgId());
		entity.setSoundTime(body.getSoundtime());
		entity.setContent(body.getContent());
		return entity;
	}

	/**
	 * 设置时间的显示
	 *
	 * @param entity
	 */
	private void setShowTime(ChatMsgEntity entity, ViewHolder viewHolder) {
		// The time label is shown only when the entity has preformatted date text.
		if (!TextUtils.isEmpty(entity.getDateChar())) {
			viewHolder.chatMessageTime.setText(entity.getDateChar());
			viewHolder.chatMessageTime.setVisibility(View.VISIBLE);
		} else {
			viewHolder.chatMessageTime.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Click span for mentions. The one-argument constructor sets flag, so the text is underlined.
	 * The two-argument one leaves flag false and, on click, tags the view with its compere span
	 * before calling the listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;
		private boolean flag;
		private CompereColorSpan compereColorSpan;

		public Clickable(View.OnClickListener listener) {
			mListener = listener;
			flag = true;
		}

		public Clickable(View.OnClickListener listener, CompereColorSpan info) {
			mListener = listener;
			compereColorSpan = info;
		}

		/**
		 * override the method in ClickableSpan to update the text paint
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(flag);// 设置下划线是否显示
		}

		/**
		 * implement the onClick method
		 */
		public void onClick(View view) {
			if (compereColorSpan != null) {
				view.setTag(compereColorSpan);
			}
			mListener.onClick(view);
		}
	}
	
	private SpannableString getClickableSpan(final ChatMsgEntity entity, final boolean isMoreSelect) throws Exception {
		final String message = entity.getMessage();
		SpannableString spanableInfo = new SpannableString(message);
		SpannableString string = spanableInfo;
		final View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {

				// On click outside multi-select mode, the span comes from the view tag. It is
				// inserted into the input as "@name " only while the text under the span still
				// equals its keyword. It goes at the cursor, or is appended when the cursor is at
				// or past the end.
				if (!isMoreSelect
						&&entity.getContent().getMentions() != null) {
					CompereColorSpan colorSpan = (CompereColorSpan) v.getTag();
					CompereColorSpan span = new CompereColorSpan(context.getResources().getColor(R.color.cc_blue),
							colorSpan.keyWords());
					span.setCompereDto(colorSpan.getCompereDto());
					int start = string.getSpanStart(colorSpan);
					int end = string.getSpanEnd(colorSpan);
					if (string.toString().substring(start, end)
							.equals(span.keyWords().trim())) {
						detailView.getFaceRelativeView().changeStatus2Input();
						SpannableString spannableString = new SpannableString(
								span.keyWords().trim() + " ");
						spannableString.setSpan(span, 0, span.keyWords().trim()
								.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						EditText relativeMessage = detailView.getFaceRelativeView().getEditText();
						int index = relativeMessage.getSelectionStart();
						Editable editable = relativeMessage.getEditableText();
						if (index < 0 || index >= relativeMessage.length()) {
							editable.append(spannableString);
						} else {
							editable.insert(index, spannableString); // 光标所在位置插入文字
						}
					}
				}
			}
		};

		if (entity.getContent().getMentions() != null) {
			List<Mention> mentions = entity.getContent().getMentions();
			for (Mention mention : mentions) {
				CompereColorSpan compereColorSpan = new CompereColorSpan(context.getResources().getColor(R.color.cc_blue),
						"@" + mention.getUserName());
				ContactDTO compereDto = new ContactDTO();
				compereDto.setUserAppId(mention.getUserAppId());
				compereDto.setUserid(mention.getUserId());
				compereDto.setName(mention.getUserName());
				compereColorSpan.setCompereDto(compereDto);
				if (mention.getStart() > -1
						&& mention.getEnd() > -1
						&& mention.getEnd() < spanableInfo.length()) {
					spanableInfo.setSpan(
							new Clickable(listener, compereColorSpan),
							mention.getStart(), mention.getEnd() + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanableInfo.setSpan(compereColorSpan, mention.getStart(),
							mention.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		if (!TextUtils.isEmpty(message)
				&& message.contains("[") && message.contains("]")) {

			spanableInfo = FaceConversionUtil.getInstace()
					.getExpressionString(context, spanableInfo);
		}
		
		return spanableInfo;

	}
	
	/**
	 * Wraps a session row for the message centre. The icon and fallback name come from the local
	 * group info, and the session's own square name wins when it is non-empty. The id is the
	 * square id, and the whole row travels as JSON. The date must be non-null.
	 */
	public BusinessMessageDTO msg2BusinessMessage(NewlyContactsDto dto) {

		String url= "", s = "";
		QueryUserGroupDTO groupInfo = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getGroupInfo(dto.getSquareId());
		if (groupInfo != null) {
			url = groupInfo.getIcon();
			s = groupInfo.getName();
		}
		BusinessMessageDTO bDto = new BusinessMessageDTO();
		bDto.setBusinessJson(GsonUtil.format(dto));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageContent(dto.getMsgContent());
		bDto.setMessageHead(url);
		bDto.setMessageId(dto.getSquareId());
		bDto.setMessageName(TextUtils.isEmpty(dto.getSquareName()) ? s : dto.getSquareName());
		bDto.setMessageTime(dto.getDate().getTime());
		bDto.setMessageType(dto.getMsgType());
		
		bDto.setDefaultId(R.drawable.cc_ic_chat_square);
		
		return bDto;
	
	}
	
}
