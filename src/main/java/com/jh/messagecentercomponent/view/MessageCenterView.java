/*
 * Builds the message center screen: a list with one row per business group or default-group
 * message for the current user, kept in sync with background queries, bus events, login broadcasts
 * and several database tables. The constructors inflate the layout and register a login receiver,
 * then run a group query on the concurrent executor; its success calls initData, which loads rows
 * on the serial executor and fills the adapter. While attached, the view is registered on
 * EventControler and handles notify, refresh, chat, invalid-user, dialog and toast events. Each
 * change updates the adapter and then calls notifyListView to switch between the list and the
 * empty panel. Long-press opens a dialog to pin, unpin or delete a row. ondestroy and
 * destroyFragment unregister the receiver and post a destroy event tagged with this view's code.
 */
package com.jh.messagecentercomponent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.SerialExcutor;
import com.jh.common.about.view.CheckUpdateView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.MessageCenterApp;
import com.jh.messagecentercomponent.activity.GroupMessageActivity;
import com.jh.messagecentercomponent.adapter.MessageCenterAdapter;
import com.jh.messagecentercomponent.database.BusinessGroupMessageDBHelper;
import com.jh.messagecentercomponent.database.BusinessGroupRedPointDBHelper;
import com.jh.messagecentercomponent.database.BusinessMessageDBHelper;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.event.MessageCenterRefreshEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponent.interfaces.ICallBack;
import com.jh.messagecentercomponent.interfaces.IQueryBusinessGroupCallback;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.model.BusinessGroupRedPointDTO;
import com.jh.messagecentercomponent.task.QueryBusinessGroupMessageTask;
import com.jh.messagecentercomponent.task.QueryBusinessGroupTask;
import com.jh.messagecentercomponent.utils.FaceConversionUtil;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.ShowDialogEvent;
import com.jh.messagecentercomponentinterface.event.ToastEvent;
import com.jh.messagecentercomponentinterface.interfaces.IData;
import com.jh.messagecentercomponentinterface.interfaces.IOndestroy;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ChatNotifyMCEvent;
import com.jh.publiccomtactinterface.event.UsersAreInvalidataEvent;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心模块对外view
 */

public class MessageCenterView extends LinearLayout implements AdapterView.OnItemClickListener,
                                                    AdapterView.OnItemLongClickListener, View.OnClickListener,
                                                    IData, IOndestroy{
	private Context context;
	/**
	 * Rows shown by the list. initData replaces this reference with the loaded list and hands the
	 * same object to the adapter, so the login receiver's clear() empties what the adapter was
	 * last given. onItemClick indexes it by position.
	 */
	private List<BusinessGroupMessageDTO> groupMessageList = new ArrayList<BusinessGroupMessageDTO>();
	private MessageCenterAdapter adapter;
	/**
	 * Assigned only in initData from ContextDTO, so the database lookups in the click, notify and
	 * delete handlers see null until initData has run.
	 */
	private String userId;
	/**
	 * Long-press dialog, rebuilt by initAlert on every long press; onClick and doDel dismiss it.
	 */
	private Dialog builder;
	private TextView mDel;
	/**
	 * Dialog title; its tag carries the long-pressed row, which onClick reads back.
	 */
	private TextView tv_title;
	private TextView mTop;
	private ListView message_center_view_lv;
	private View mNoMessage;
	/**
	 * Set in initView to this view's hashCode as a string; the query task, GroupMessageActivity
	 * intents and posted events carry it.
	 */
	private String code;//唯一标识
	private ProgressBar progressBar;
	/**
	 * Text from the last ShowDialogEvent; initPogress uses it as the dialog message and falls back
	 * to a default loading text when it is empty.
	 */
	private String content;
	private ProgressDialog progressDia;

	public MessageCenterView(Context context) {
		super(context);
		this.context = context;
		initView();
		makeUp();
		// Order matters: initView sets code before this event carries it, and initView creates the
		// adapter and views that makeUp's callbacks touch.
		EventControler.getDefault().post(new MessageCenterInitEvent(code,0));
	}

	public MessageCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		makeUp();
		// Same sequence as the single-argument constructor; Android uses this one when the view is
		// inflated from XML.
		EventControler.getDefault().post(new MessageCenterInitEvent(code,0));
		
	}

	/**
	 * 开始组件逻辑前先排版
	 */
	private void makeUp() {
		// The group query runs first; only its success leads to initData loading rows, so the list
		// stays empty until it finishes.
		QueryBusinessGroupTask mTask = new QueryBusinessGroupTask();
		mTask.setCallback(new IQueryBusinessGroupCallback() {
			
			@Override
			public void success() {
				initData();
			}
			
			@Override
			public void fail() {
				// Records state 1 in MCGlobalVariable and still calls notifyListView, which hides
				// the progress bar and shows the empty panel because no rows were loaded.
				MCGlobalVariable.setMakeUpState(1);
				notifyListView();
			}
		});
		
		MessageCenterApp.concurrenceExcutor.addTask(mTask);
	}

	/**
	 * 初始化布局
	 * 
	 */
	private void initView() {
		
		// Three login-related actions; the receiver at the end of the class reloads or clears rows
		// depending on the action and its login_content extra.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Login_save_userinfo");
		filter.addAction("com.jh.login.broadcast");
		filter.addAction("com.jh.login.user.identity.broadcast");
		LocalBroadcastManager mLBManager = LocalBroadcastManager
				.getInstance(AppSystem.getInstance().getContext());
		// The receiver is registered on the application context's local broadcast manager and is
		// unregistered when the view is destroyed.
		mLBManager.registerReceiver(receiver, filter);

		// Used as this instance's identifier in events and intents; it is set before any task or
		// event uses it.
		code = hashCode() + "";
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated layout directly to this LinearLayout.
		View view = mInflater.inflate(R.layout.message_center_view, this);
		message_center_view_lv = (ListView) view
				.findViewById(R.id.message_center_view_lv);
		mNoMessage = view.findViewById(R.id.rl_no_message);
		progressBar =  (ProgressBar)view.findViewById(R.id.messagecenter_progress_bar);
		// The bar stays visible until the first notifyListView call, which happens after a query
		// succeeds or fails.
		progressBar.setVisibility(View.VISIBLE);
		mNoMessage.setVisibility(View.GONE);
		message_center_view_lv.setOnItemClickListener(this);
		message_center_view_lv.setOnItemLongClickListener(this);
		adapter = new MessageCenterAdapter(context);
		// The adapter starts with the same empty list object that the field holds.
		adapter.setMessages(groupMessageList);
		message_center_view_lv.setAdapter(adapter);
	}

	/**
	 * A new dialog is built on each show event; back cancels it, touching outside does not.
	 */
	private void initPogress(){
		progressDia = new ProgressDialog(getContext());
		progressDia.setCanceledOnTouchOutside(false);
		progressDia.setCancelable(true);
		progressDia.setMessage(TextUtils.isEmpty(content) ? "正在加载..." : content);
	}
	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Called from makeUp's success and from the login receiver; the user id is reread on each
		// call so rows follow the logged-in account.
		userId = ContextDTO.getCurrentUserId();

		QueryBusinessGroupMessageTask queryBusinessGroupMessageTask = new QueryBusinessGroupMessageTask(context,code,new ICallBack<List<BusinessGroupMessageDTO>>() {
			
			@Override
			public void success(List<BusinessGroupMessageDTO> list) {
				// A null list leaves the current rows in place and skips notifyListView, so the
				// progress bar is not hidden in that case.
				if(list != null){
					// Emoji are preloaded for the new rows before they reach the adapter.
					FaceConversionUtil.preLoadEmoji(context,list);
					groupMessageList = list;
					adapter.setMessages(groupMessageList);
					adapter.notifyData();
					notifyListView();
				}
			}
			
			@Override
			public void fail(List<BusinessGroupMessageDTO> data) {
				notifyListView();
			}
		});
		SerialExcutor.getInstance().execute(queryBusinessGroupMessageTask);
	}

	@Override
	protected void onAttachedToWindow() {
		// 注册事件
		EventControler.getDefault().register(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 取消注册事件
		EventControler.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	// 消息中心的点击效果
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The position indexes groupMessageList; the red point is updated before either branch
		// runs.
		BusinessGroupMessageDTO businessGroupMessageDTO = groupMessageList.get(position);
		upDateGroupRedPoint(businessGroupMessageDTO);
		String groupId = businessGroupMessageDTO.getGroupId();//根据 groupid判断是否是默认的群id
		
		// Default-group rows are single messages forwarded to other components as a
		// BusinessMessageClickEvent with their stored JSON; every other row opens
		// GroupMessageActivity.
		if(MessageCenterConstants.DEFAULT_GROUP_ID.equals(groupId)){
			String businessJson = BusinessMessageDBHelper.getInstance(getContext()).queryBusinessJson(userId,groupId,businessGroupMessageDTO.getMessageId());
			BusinessMessageClickEvent businessMessageClickEvent = new BusinessMessageClickEvent();
			// The view must have been created with an Activity context; any other context makes
			// this cast throw.
			businessMessageClickEvent.setContext((Activity)context);
			businessMessageClickEvent.setJson(businessJson);
			businessMessageClickEvent.setMsg(code);
			// For the update-message row, a CheckUpdateView is created and the event's JSON is
			// replaced by the message id itself.
			if(businessGroupMessageDTO.getMessageId().equals(MessageCenterConstants.UPDATEMESSAGEID)){
				new CheckUpdateView(context);
				businessMessageClickEvent.setJson(businessGroupMessageDTO.getMessageId());
			}
			// When postEventPro returns false, the user is told no related component is
			// integrated.
			boolean isClick = EventControler.getDefault().postEventPro(businessMessageClickEvent);
			if(!isClick){
				BaseToastV.getInstance(context).showToastShort("没有集成相关组件");
			}
		}else{
			Intent intent = new Intent(context,GroupMessageActivity.class);
			// The spannable is dropped from the row object before it goes into the intent extras
			// along with this view's code.
			businessGroupMessageDTO.setSpannableString(null);
			intent.putExtra("businessGroupDto", businessGroupMessageDTO);
			intent.putExtra("code", code);
			context.startActivity(intent);
		}
	}

	/**
	 * 用来获取通知升级的通知信息的
	 * @param event
	 */
	public void onEventMainThread(MessageNotifyEvent event){
		// Only codes accepted by suitMessageCenter are handled. A code with no entry in
		// MCGlobalVariable.map is used only when it is the literal code, and then the last
		// default-group message is shown. A mapped code shows the last message of its group's
		// session.
		String msgCode = event.getMsgCode();
		if(suitMessageCenter(msgCode)){
			BusinessGroupDTO businessGroupDTO = MCGlobalVariable.map.get(msgCode);
			if(businessGroupDTO == null){
				// This check is case-sensitive, while suitMessageCenter ignores case, so a
				// differently cased code passes the filter but is dropped here.
				if(msgCode.equals("shengjicode")){
					BusinessMessageDTO lastMsg = BusinessMessageDBHelper.getInstance(context).queryLastBusinessMessage(userId,MessageCenterConstants.DEFAULT_GROUP_ID);
					if(lastMsg != null){
						System.out.println("dev messagecenterview 查询到升级消息");
						BusinessGroupMessageDTO businessGroupMessageDto = bMsg2groupMessage(lastMsg);
						businessGroupMessageDto.setDefaultId(R.drawable.gp);
						refreshView(businessGroupMessageDto);
					}else{
						System.out.println("dev messagecenterview 没有查询到升级消息");
					}
				}
			}else{
				BusinessMessageDTO localDto = BusinessMessageDBHelper.getInstance(context)
						.queryLastBusinessMessage(userId,businessGroupDTO.getSessionId());
				// bMsg2groupMessage reads localDto directly, so a group with no stored message is skipped.
				if(localDto == null){
					return;
				}
				BusinessGroupMessageDTO businessGroupMessageDTO = bMsg2groupMessage(localDto);
				// Rows of non-default groups show the group's icon and name instead of the
				// message's own.
				if(!MessageCenterConstants.DEFAULT_GROUP_ID.equals(businessGroupDTO.getSessionId())){
					businessGroupMessageDTO.setMessageHead(businessGroupDTO.getIconUrl());
					businessGroupMessageDTO.setMessageName(businessGroupDTO.getSessionName());
					businessGroupMessageDTO.setDefaultId(R.drawable.gp);
				}
				refreshView(businessGroupMessageDTO);
			}
		}
	}
	
	/**
	 * 做消息过滤，只接收 该view注册的广播
	 * @param msgCode
	 * @return　boolean
	 */
	private boolean suitMessageCenter(String msgCode) {
		// msgCode must be non-null; the second test calls a method on it.
		return MCGlobalVariable.msgCodeList.contains(msgCode) || msgCode.equalsIgnoreCase("shengjicode");
	}
	
	/**
	 * Tag 0 updates the red point, tag 1 deletes the row and its group record, tag 2 shows and
	 * upserts the row; other tags are ignored.
	 */
	public void onEvent(MessageCenterRefreshEvent messageCenterRefreshEvent){
		BusinessGroupMessageDTO groupMessageDTO = messageCenterRefreshEvent.getGroupMessageDTO();
		if(messageCenterRefreshEvent.getTag() == 0){
			upDateGroupRedPoint(groupMessageDTO);
		}else if(messageCenterRefreshEvent.getTag() == 1){
			// The current user is stamped on the DTO so the delete and upsert target that user's
			// records.
			groupMessageDTO.setLoginUserId(ContextDTO.getCurrentUserId());
			adapter.notifyDelData(groupMessageDTO);
			notifyListView();
			BusinessGroupMessageDBHelper.getInstance(context).deleteBusinessGroup(groupMessageDTO.getLoginUserId(), groupMessageDTO);
		}else if(messageCenterRefreshEvent.getTag() == 2){
			groupMessageDTO.setLoginUserId(ContextDTO.getCurrentUserId());
			refreshView(groupMessageDTO);
			BusinessGroupMessageDBHelper.getInstance(context).insertOrUpdateBusinessGroupMessage(groupMessageDTO);
		}
	}

	private void refreshView(BusinessGroupMessageDTO businessGroupMessageDTO){
		// An equal row already listed passes its pin flag and pin time to the new object, so an
		// update does not unpin it. The index, -1 when absent, goes to the adapter.
		int indexOf = groupMessageList.indexOf(businessGroupMessageDTO);

		if(indexOf != -1){
			BusinessGroupMessageDTO listedGroupMessage = groupMessageList.get(indexOf);
			businessGroupMessageDTO.setTop(listedGroupMessage.isTop());
			businessGroupMessageDTO.setTopTime(listedGroupMessage.getTopTime());
		}
		adapter.notifyAddChatData(businessGroupMessageDTO,indexOf);
		notifyListView();
	}
	
	/**
	 * 将BusinessMessageDTO格式转换成BusinessGroupMessageDTO格式
	 * @param bMsg
	 * @return
	 */
	private BusinessGroupMessageDTO bMsg2groupMessage(BusinessMessageDTO bMsg){
		
		// Copies display fields into a row. A default-group message becomes its own row: message
		// m2 in the default group gives messageId m2. A message in another group takes the group
		// id: message m1 in group g1 gives messageId g1, so every message of g1 maps to one row.
		BusinessGroupMessageDTO gDTO = new BusinessGroupMessageDTO();
		gDTO.setLoginUserId(bMsg.getLoginUserId());
		gDTO.setMessageContent(bMsg.getMessageContent());
		gDTO.setMessageHead(bMsg.getMessageHead());
		if(MessageCenterConstants.DEFAULT_GROUP_ID.equals(bMsg.getParentId())){
			gDTO.setMessageId(bMsg.getMessageId());
			gDTO.setMessageBitmapHead(bMsg.getMessageBitmapHead());
		}else{
			gDTO.setMessageId(bMsg.getParentId());
		}
		
		gDTO.setMessageName(bMsg.getMessageName());
		gDTO.setMessageType(bMsg.getMessageType());
		gDTO.setMessageTime(bMsg.getMessageTime());
		gDTO.setDefaultId(bMsg.getDefaultId());
		gDTO.setGroupId(bMsg.getParentId());
		return gDTO;
	}
	
	/**
	 * 更新业务群小红点显示
	 */
	private void upDateGroupRedPoint(BusinessGroupMessageDTO businessGroupMessageDTO){
		// With a null DTO, as a tag-0 refresh event may carry, the list is only redrawn.
		if(businessGroupMessageDTO == null){
			adapter.notifyData();
			notifyListView();
		}else{
			BusinessGroupRedPointDTO businessGroupRedPointDto = new BusinessGroupRedPointDTO();
			businessGroupRedPointDto.setItemId(businessGroupMessageDTO.getMessageId());
			businessGroupRedPointDto.setLoginUserId(businessGroupMessageDTO.getLoginUserId());
			// Read status 0 is stored for this row's message id and user before the adapter
			// redraws.
			businessGroupRedPointDto.setReadStatus(0);
			BusinessGroupRedPointDBHelper.getInstance(context).insertOrUpdateBusinessGroupRedPoint(businessGroupRedPointDto);
			adapter.notifyData();
			notifyListView();
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			// Reads the adapter's list. Any exception, such as a bad position or a null group id
			// in initAlert, is caught, and returning true still consumes the press, so no item
			// click follows.
			BusinessGroupMessageDTO data = (BusinessGroupMessageDTO) adapter.getMessages().get(position);
			if(data != null){
			// The dialog is rebuilt each time, so mTop, mDel and tv_title point at this press's
			// dialog views.
			initAlert(data);
				if (data.isTop()) {
					mTop.setText(R.string.mc_str_cancel_top);
				} else {
					mTop.setText(R.string.mc_str_to_top);
				}
				tv_title.setText(data.getMessageName());
				// The tag is how onClick learns which row was pressed.
				tv_title.setTag(data);
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
	
	private void initAlert(BusinessGroupMessageDTO data) {
		builder = new Dialog(context, R.style.process_dialog);
		View contentView = View.inflate(context,
				R.layout.mc_dialog_del_top_layout, null);
		tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		mTop = (TextView) contentView.findViewById(R.id.tv_top);
		mTop.setOnClickListener(this);
		mDel = (TextView) contentView.findViewById(R.id.tv_delete);
		// 只有基本消息的才能删
		if(data.getGroupId().equalsIgnoreCase(MessageCenterConstants.DEFAULT_GROUP_ID)){
			mDel.setVisibility(View.VISIBLE);
		}else{
			mDel.setVisibility(View.GONE);
		}
		mDel.setOnClickListener(this);
		builder.setContentView(contentView);
		builder.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 删除业务相关表中数据
	 */
	private void delDataFromDB(BusinessGroupMessageDTO groupMessageDTO){
		
		// Both message-table calls get the row's message id, which bMsg2groupMessage sets to the
		// group id for group rows and to the message's own id for default-group rows.
		BusinessGroupMessageDBHelper.getInstance(context).deleteBusinessGroup(groupMessageDTO.getLoginUserId(), groupMessageDTO);
		BusinessMessageDBHelper.getInstance(context).deleteGroupBusiness(groupMessageDTO.getLoginUserId(), groupMessageDTO.getMessageId());
		BusinessMessageDBHelper.getInstance(context).deleteBusiness(groupMessageDTO.getLoginUserId(), groupMessageDTO.getMessageId());
	}
	
	@Override
	public void onClick(View v) {
		int result = 0;
		// The row saved as the tag in onItemLongClick.
		BusinessGroupMessageDTO data = (BusinessGroupMessageDTO) tv_title
				.getTag();
		if (mTop == v) {
			boolean wasTop = data.isTop();
			if (wasTop) {
				result = R.string.mc_str_has_cancel_top;
			} else {
				result = R.string.mc_str_has_top;
			}
			List<BusinessGroupMessageDTO> messages = adapter.getMessages();
			// The row is looked up again in the adapter's list, so the pin state changes on the
			// instance the adapter holds.
			int indexOf = messages.indexOf(data);
			if (indexOf != -1) {
				try {
					data = messages.get(indexOf);
				} catch (Exception e) {
					if (wasTop) {
						BaseToastV.getInstance(context).showToastShort(
								"取消置顶失败");
					} else {
						BaseToastV.getInstance(context).showToastShort("置顶失败");
					}
					e.printStackTrace();
					return;
				}

				// One Date feeds both the in-memory pin time and the millisecond value saved by
				// TopDBHelper, so the two agree.
				Date date = new Date();
				data.setTopTime(date);
				data.setTop(!wasTop);
				adapter.notifyData();
				BusinessGroupMessageDBHelper
						.getInstance(context).updateIsTop(data);
				TopDBHelper.getInstance(context).saveTop(
						data.getMessageId(), wasTop ? 0 : 1,
						data.getLoginUserId(), date.getTime());
				builder.dismiss();
				
				showToast(result);
			} else {
				// The row was no longer in the adapter's list, so only a failure toast is shown
				// and the dialog stays open.
				if (wasTop) {
					BaseToastV.getInstance(context).showToastShort(
							"取消置顶失败");
				} else {
					BaseToastV.getInstance(context).showToastShort("置顶失败");
				}
			}
		} else if (mDel == v) {
			try {
				// Manual deletes show the success toast; event-driven deletes call doDel with
				// false.
				doDel(data, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除某一个群聊
	 * @param data
	 * @param needToast 是否需要toast显示删除成功
	 */
	private void doDel(BusinessGroupMessageDTO data, boolean needToast) {
		// Works on the adapter's own instance of the row. The update-message row clears a
		// shared-preference flag; any other row posts a MessageCenterDeleteEvent with its stored
		// JSON. After that come the adapter, the visibility switch, the dialog, the database and
		// the toast. A row not found gets a failure toast even when needToast is false.
		List<BusinessGroupMessageDTO> messages = adapter.getMessages();
		int indexOf = messages.indexOf(data);
		if (indexOf != -1) {
			data = messages.get(indexOf);
			if ("updateMessageId".equals(data.getMessageId())) {
				SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
			} else {
				String businessJson = BusinessMessageDBHelper.getInstance(getContext()).queryBusinessJson(userId,data.getGroupId(),data.getMessageId());
				MessageCenterDeleteEvent messageCenterDeleteEvent = new MessageCenterDeleteEvent();
				messageCenterDeleteEvent.setContext((Activity)context);
				messageCenterDeleteEvent.setJson(businessJson);
				messageCenterDeleteEvent.setMsg(code);
				EventControler.getDefault().postEventPro(messageCenterDeleteEvent);
			}
			adapter.notifyDelData(data);
			notifyListView();
			
			// The dialog may never have been built, as in deletes that come from events before any
			// long press.
			if (builder != null && builder.isShowing()) {
				builder.dismiss();
			}
			delDataFromDB(data);
			if (needToast){
				showToast(R.string.mc_str_has_delete);
			}
		} else {
			BaseToastV.getInstance(context).showToastShort("删除失败");
		}
	}

	public void notifyListView() {
		// An empty adapter shows the no-message panel in place of the list; the progress bar is
		// hidden in either case.
		if (adapter.getCount() == 0) {
			mNoMessage.setVisibility(View.VISIBLE);
			message_center_view_lv.setVisibility(View.GONE);
		} else {
			mNoMessage.setVisibility(View.GONE);
			message_center_view_lv.setVisibility(View.VISIBLE);
			
		}
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Takes a string resource id, not text.
	 */
	private void showToast(int toast) {
		BaseToastV.getInstance(context).showToastShort(
				context.getResources().getString(toast));
	}

	/**
	 * group_chat_message events always delete; weiChatGroupMsg events delete or rename depending
	 * on the tag; other codes are ignored.
	 */
	public void onEventMainThread(ChatNotifyMCEvent event) {
		if(event != null){
			if("group_chat_message".equals(event.getCode())){
				deleteMessage(event.getMessageId(),event.getUserId());
			} else if("weiChatGroupMsg".equals(event.getCode())){
				//删除
				if (event.getTag() == ChatNotifyMCEvent.TAG_DELETED){
					deleteMessage(event.getMessageId(),event.getUserId());
				}
				//更新
				else if (event.getTag() == ChatNotifyMCEvent.TAG_CHANGENAME) {
					updateMessageName(event.getMessageId(), event.getNewName());
				}
			}
		}

	}

	/**
	 * Two passes over the disabled user ids. The first deletes rows whose stored JSON contains an
	 * id and has chattype 1. For example, with ids ["u7"], a row whose JSON contains u7 and has
	 * chattype 1 is deleted, and the second pass is skipped. Only when nothing was deleted does
	 * the second pass check each row's messages through delMessageInGroup.
	 */
	public void onEventMainThread(UsersAreInvalidataEvent event) {
		if (event != null) {
			List<String> not_enables = event.getNot_enables();
			if (not_enables != null && not_enables.size() > 0) {
				boolean isDelete = false;
				for (String string : not_enables) {
					if(adapter != null){
						List<BusinessGroupMessageDTO> messages = adapter.getMessages();
						if(messages != null){
							for (BusinessGroupMessageDTO businessGroupMessageDTO : new ArrayList<BusinessGroupMessageDTO>(messages)) {
								try {
									String businessJson = BusinessMessageDBHelper.getInstance(getContext()).queryBusinessJson(userId,businessGroupMessageDTO.getGroupId(),businessGroupMessageDTO.getMessageId());
									if(!TextUtils.isEmpty(businessJson)) {
										JSONObject json = new JSONObject(businessJson);
										// getInt throws when chattype is missing or not a number;
										// the catch below lets the other rows still be checked.
										Integer chattype = json.getInt("chattype");
										// A plain substring match on the JSON text, not a match on
										// any particular field.
										if(businessJson.contains(string) && chattype == 1){//将两个人的群聊清除掉
											// doDel removes the row from the adapter list; this
											// loop iterates a copy of that list.
											doDel(businessGroupMessageDTO,false);
											isDelete = true;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					}
				}

				if(!isDelete){
					for (String string : not_enables) {
						if(adapter != null){
							List<BusinessGroupMessageDTO> messages = adapter.getMessages();
							if(messages != null){
								for (BusinessGroupMessageDTO businessGroupMessageDTO : new ArrayList<BusinessGroupMessageDTO>(messages)) {
									try {
										delMessageInGroup(businessGroupMessageDTO,string);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void delMessageInGroup(BusinessGroupMessageDTO businessGroupMessageDTO, String unEnable) {
		// The row's message id is the group id for group rows, so this fetches that group's stored
		// messages.
		List<BusinessMessageDTO> messages = BusinessMessageDBHelper.getInstance(context).queryBusinessMessages(userId, businessGroupMessageDTO.getMessageId());
		if (messages != null) {
			// A group with no stored messages is removed outright. A default-group row is one
			// message, not a group, and was judged by its own JSON above.
			if(messages.size() == 0 && !MessageCenterConstants.DEFAULT_GROUP_ID.equals(businessGroupMessageDTO.getGroupId())){
				doDel(businessGroupMessageDTO,false);
			}else{
				// With more than one message nothing is deleted; a lone message must also contain
				// the user id and have chattype 1.
				for (BusinessMessageDTO businessMessageDTO : messages) {
					try {
						String messageJson = businessMessageDTO.getBusinessJson();
						if(!TextUtils.isEmpty(messageJson)) {
							// 消息内容须能解析出chattype
							JSONObject jsonObject = new JSONObject(messageJson);
							Integer chattype = jsonObject.getInt("chattype");
							// Deletion happens only when the single message is a single chat
							// (chattype 1) with the disabled user.
							if(messages.size() == 1 && messageJson.contains(unEnable) && chattype == 1){//只有一个消息的时候，直接删除群聊
								doDel(businessGroupMessageDTO,false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 收到消息中心通知，删除掉内存中的显示
	 * @param messageId
	 * @param userId
	 */
	private void deleteMessage(String messageId,String userId){
		// Removes the first row whose message id matches, through doDel without a toast, and stops
		// looking after it.
		boolean isDelete = false;
		if(adapter != null){
			List<BusinessGroupMessageDTO> messages = adapter.getMessages();
			if(messages != null && !messages.isEmpty()){
				for(BusinessGroupMessageDTO businessGroupMessage : messages){
					if(messageId.equals(businessGroupMessage.getMessageId())){
						doDel(businessGroupMessage,false);
						isDelete = true;
						break;
					}
				}
			}
		}
		//如果全部消息都不等,再删除数据库中信息
		if(!isDelete){
			// When no row matched, only the message-table entry is removed, using the event's user
			// id rather than the userId field.
			BusinessMessageDBHelper.getInstance(getContext()).deleteBusiness(userId, messageId);
		}
	}
	
	/**
	 * 收到消息中心通知，修改掉内存中的显示
	 * @param messageId
	 * @param newName
	 */
	private void updateMessageName(String messageId,String newName){
		// An empty new name is replaced by a placeholder string resource. The first row whose
		// message id matches is renamed in memory and in the database.
		if(adapter != null){
			List<BusinessGroupMessageDTO> messages = adapter.getMessages();
			if(TextUtils.isEmpty(newName)){
				newName = context.getString(R.string.str_empty_name);
			}
			if(messages != null && !messages.isEmpty()){
				for(BusinessGroupMessageDTO businessGroupMessage : messages){
					if(messageId.equals(businessGroupMessage.getMessageId())){
						businessGroupMessage.setMessageName(newName);
						BusinessGroupMessageDBHelper.getInstance(context).updateBusinessGroup(businessGroupMessage);
						adapter.notifyData();
						notifyListView();
						break;
					}
				}
			}
		}
	}
	
	public void onEventMainThread(ShowDialogEvent event) {
		if (event!=null) {
			// The content is stored before the show check, so the next initPogress uses it. Hiding
			// works only when a dialog exists and is showing.
			content = event.getContent();
			if (event.isShow()) {
				initPogress();
				progressDia.show();
			}else if (progressDia!=null&&progressDia.isShowing()) {									
				progressDia.dismiss();
			}
		}
	}
	
	
	public void onEventMainThread(ToastEvent event) {
		if (event!=null) {
			String content = event.getContent();
			int time = event.getTime();
			// The duration passed is the event's time value; Toast treats 0 as LENGTH_SHORT and 1
			// as LENGTH_LONG.
			Toast.makeText(getContext(), TextUtils.isEmpty(content) ? "" : content, time == 0 ?0:event.getTime()).show();
		}
			
		
	}
	
	/**
	 * For the two login actions, login_content 1 reloads the rows, 2 and 4 clear the red point and
	 * the rows, and 3 or any other value does nothing. The identity action always reloads.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			String action = intent.getAction();
			if ("Login_save_userinfo".equalsIgnoreCase(action)
					|| "com.jh.login.broadcast"
							.equalsIgnoreCase(action)) {
				// A missing extra reads as 0 and leaves the rows unchanged.
				int intExtra = intent.getIntExtra(
						"login_content", 0);
				if (intExtra == 1) {
					initData();
				} else if (intExtra == 2) {
					if(groupMessageList!=null){
						UpdateRedPointUtil.getInstance().removeRedPoint();
						groupMessageList.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				}else if(intExtra==3){
					
				}else if(intExtra==4){
					if(groupMessageList!=null){
						UpdateRedPointUtil.getInstance().removeRedPoint();
						groupMessageList.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			if("com.jh.login.user.identity.broadcast".equalsIgnoreCase(action)){
				initData();
			}
		}

	};

	public void ondestroy() {
		// Unregisters from the same application-context manager used in initView. The
		// EventControler subscription is ended separately in onDetachedFromWindow.
		LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext()).unregisterReceiver(receiver);
		EventControler.getDefault().post(new MessageCenterDestroyEvent(code,0));
	}

	@Override
	public void destroyFragment() {
		// Performs the same two steps as ondestroy.
		LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext()).unregisterReceiver(receiver);
		EventControler.getDefault().post(new MessageCenterDestroyEvent(code,0));
	}
}
