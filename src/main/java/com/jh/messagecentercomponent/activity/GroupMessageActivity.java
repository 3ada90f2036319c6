/*
 * Shows the messages of one message-center group in a list and lets the user open, pin or delete
 * each one. initData loads the group's messages from the database for the current user. A long
 * press fills a shared dialog whose title view carries the selected message as its tag, and
 * onClick reads that tag back to pin or delete it. Deletions update the adapter and the database
 * and post a refresh event describing the group's new state, and onBackPressed posts one too.
 * While alive, the activity is registered on EventControler for incoming messages, group renames
 * or deletions, and invalidated contacts, all applied through the same adapter.
 */
package com.jh.messagecentercomponent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.adapter.GroupMessageAdapter;
import com.jh.messagecentercomponent.database.BusinessGroupRedPointDBHelper;
import com.jh.messagecentercomponent.database.BusinessMessageDBHelper;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.event.MessageCenterRefreshEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.model.BusinessGroupRedPointDTO;
import com.jh.messagecentercomponent.utils.FaceConversionUtil;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ChatNotifyMCEvent;
import com.jh.publiccomtactinterface.event.UsersAreInvalidataEvent;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GroupMessageActivity extends BaseCollectActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	// 消息所在集合
	private List<BusinessMessageDTO> messages;
	// 父类的实体类
	private BusinessGroupMessageDTO groupMessageDTO;
	// 属于谁的municode，主要是聊天，可能有工作群和讨论组
	private String code;
	// 消息adapter
	private GroupMessageAdapter adapter;
	private ListView message_lv;
	// //////////////////////////置顶或者删除feature////////////////////////////
	private TextView mDel;
	private TextView mTop;
	/**
	 * Pin/delete dialog built once in initAlert and reused for every long press; it is dismissed
	 * after a successful pin or delete.
	 */
	private Dialog builder;
	private TextView tv_title;
	/**
	 * Dialog heading; its tag holds the message that was last long-pressed, which onClick reads
	 * back.
	 */
	private TextView title;
	// //////////////////////////置顶或者删除feature////////////////////////////


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_message);
		// initView must run first, because initData writes to tv_title and message_lv, which
		// initView looks up.
		initView();
		initData();
	}

	private void initView( ) {
		findViewById(R.id.group_message_return).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.group_message_tile);
		message_lv = (ListView) findViewById(R.id.group_message_view_lv);
		message_lv.setOnItemClickListener(this);
		message_lv.setOnItemLongClickListener(this);
		// Enables the onEventMainThread handlers below; onDestroy undoes this registration.
		EventControler.getDefault().register(this);
		initAlert();
	}

	private void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// The group DTO is required, since its getters are called right after with no null
			// check; code stays null when the intent has no extras.
			groupMessageDTO = (BusinessGroupMessageDTO) intent.getSerializableExtra("businessGroupDto");
			Bundle extras = intent.getExtras();
			if(extras != null){
				code = (String)extras.get("code");
			}
		}
		tv_title.setText(groupMessageDTO.getMessageName());
		// Messages are looked up by the current user id and the group's message id, and are sorted
		// with the DTO's natural ordering before they are bound.
		messages = BusinessMessageDBHelper.getInstance(this).queryBusinessMessages(ContextDTO.getCurrentUserId(), groupMessageDTO.getMessageId());
		FaceConversionUtil.preLoadEmoji(this, messages);
		adapter = new GroupMessageAdapter(this);
		Collections.sort(messages);
		adapter.setMessages(messages);
		message_lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (R.id.group_message_return == v.getId()) {
			onBackPressed();
		} else {
			// //////////////////////////置顶或者删除feature////////////////////////////
			BusinessMessageDTO dto = (BusinessMessageDTO) title.getTag();
			if (mTop == v ) {
				 // isTop is the state before toggling: for example, a pinned message (true)
				 // becomes unpinned, is saved to TopDBHelper with 0, and shows the cancelled-pin
				 // toast.
				 boolean isTop = dto.isTop();
				 int stringResId = isTop ? R.string.mc_str_has_cancel_top : R.string.mc_str_has_top;
				 List<BusinessMessageDTO> messages = adapter.getMessages();
				 // The lookup relies on the DTO's equals; if the message is no longer in the
				 // adapter list, the user gets a failure toast instead.
				 int indexOf = messages.indexOf(dto);
				 if(indexOf != -1){
					 BusinessMessageDTO messageDTO = null;
					 try {
						 messageDTO = messages.get(indexOf);
					} catch (Exception e) {
						 if(isTop){
							 showToast("取消置顶失败");
						 }else{
							 showToast("置顶失败");
						 }
						e.printStackTrace();
						return;
					}
					 // The same timestamp goes on the DTO and into TopDBHelper, so the in-memory
					 // and stored pin times match.
					 Date date = new Date();
					 messageDTO.setTopTime(date);
					 messageDTO.setTop(!isTop);
					 adapter.notifyData();
					 BusinessMessageDBHelper.getInstance(GroupMessageActivity.this).updateIsTop(messageDTO);
					 TopDBHelper.getInstance(GroupMessageActivity.this).saveTop(messageDTO.getMessageId(), (isTop ? 0 : 1), messageDTO.getLoginUserId(),date.getTime());
					 builder.dismiss();
					 showToast(stringResId);
				 }else{
					 if(isTop){
						 showToast("取消置顶失败");
					 }else{
						 showToast("置顶失败");
					 }
					 
				 }
			} else if (mDel == v) {
				try {
					doDel(dto,true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// //////////////////////////置顶或者删除feature////////////////////////////
		}
	}

	/**
	 * 做删除
	 * @param dto
	 * @param normalDel 普通删除，提示删除成功
	 */
	private void doDel(BusinessMessageDTO dto,boolean normalDel){
		List<BusinessMessageDTO> messages = adapter.getMessages();
		int indexOf = messages.indexOf(dto);
		if(indexOf != -1){
			BusinessMessageDTO messageDTO = messages.get(indexOf);
			// The delete event is posted before local removal, so listeners receive the group code
			// and the message's businessJson.
			MessageCenterDeleteEvent deleteEvent = new MessageCenterDeleteEvent();
			deleteEvent.setContext(this);
			deleteEvent.setMsg(code);
			deleteEvent.setJson(messageDTO.getBusinessJson());
			EventControler.getDefault().postEventPro(deleteEvent);
			adapter.notifyDelData(messageDTO);
			 builder.dismiss();
			 delDataFromDB(messageDTO);
			 if(normalDel){
				 showToast(R.string.mc_str_has_delete);
			 }
			 // 进行通知，查询当前消息列表是否有数据
			 List<BusinessMessageDTO> datas = new ArrayList<BusinessMessageDTO>();
			 // Snapshot of the remaining messages, taken after removal, so it can be sorted
			 // without reordering the list the adapter returned.
			 datas.addAll(adapter.getMessages());
			 if(datas.size() == 0){
				 //群没有数据需要删除数据
				 MessageCenterRefreshEvent refreshEvent = new MessageCenterRefreshEvent("", 1);
				 refreshEvent.setGroupMessageDTO(groupMessageDTO);
				 EventControler.getDefault().post(refreshEvent);
			 } else if(datas.size() > 0){
				 // The comparator puts the newest message at index 0.
				 Collections.sort(datas,comparator);
				 BusinessMessageDTO businessGroupMessageDTO = datas.get(0);
				 groupMessageDTO.setMessageContent(businessGroupMessageDTO.getMessageContent());
				 // 用最新一条消息更新群的显示内容
				 MessageCenterRefreshEvent refreshEvent = new MessageCenterRefreshEvent("", 2);
				 refreshEvent.setGroupMessageDTO(groupMessageDTO);
				 EventControler.getDefault().post(refreshEvent);
			 }
		}
	}
	
	private void initAlert() {
		// Built once from initView; tapping outside the dialog closes it.
		builder= new Dialog(this, R.style.process_dialog);
		View alert = View.inflate(this, R.layout.mc_dialog_del_top_layout, null);
		title = (TextView) alert.findViewById(R.id.tv_title);
		mTop = (TextView) alert.findViewById(R.id.tv_top);
		mTop.setOnClickListener(this);
		mDel = (TextView) alert.findViewById(R.id.tv_delete);
		mDel.setOnClickListener(this);
		builder.setContentView(alert);
		builder.setCanceledOnTouchOutside(true); 
	}

	private void delDataFromDB(BusinessMessageDTO messageDTO) {
		BusinessMessageDBHelper.getInstance(this).deleteBusiness(messageDTO.getLoginUserId(), messageDTO.getMessageId());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BusinessMessageDTO messageDTO = messages.get(position);
		// The item is marked read before the click is dispatched.
		upDateBusinessRedPoint(messageDTO);
		BusinessMessageClickEvent businessMessageClickEvent=new BusinessMessageClickEvent();
		businessMessageClickEvent.setContext(this);
		businessMessageClickEvent.setMsg(code);
		businessMessageClickEvent.setJson(messageDTO.getBusinessJson());
		// postEventPro reports whether some component handled the click; if none did, a toast says
		// the related component is not integrated.
		boolean handled=EventControler.getDefault().postEventPro(businessMessageClickEvent);
		if(!handled){
			BaseToastV.getInstance(this).showToastShort("没有集成相关组件");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire; any failure
		// reading the position is printed and ignored.
		try {
			// //////////////////////////置顶或者删除feature////////////////////////////
			BusinessMessageDTO dto = (BusinessMessageDTO) adapter.getMessages().get(position);
			if (dto != null) {
				mTop.setText(dto.isTop() ? R.string.mc_str_cancel_top : R.string.mc_str_to_top);
				title.setText(dto.getMessageName());
				// This tag is how onClick later learns which message the dialog is for.
				title.setTag(dto);
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// //////////////////////////置顶或者删除feature////////////////////////////
		return true;
	}
	
	// 消息的事件
	public void onEventMainThread(MessageNotifyEvent messageNotifyEvent) {
		String msgCode = messageNotifyEvent.getMsgCode();
		// Only message codes listed in MCGlobalVariable.msgCodeList are handled; each incoming
		// message gets the group's session id as its parent id before the refresh.
		if (MCGlobalVariable.msgCodeList.contains(msgCode)) {
			BusinessGroupDTO businessGroupDTO = MCGlobalVariable.map.get(msgCode);
			List<BusinessMessageDTO> businessMessages = messageNotifyEvent.getBusinessMessages();
			for (BusinessMessageDTO bMsg : businessMessages) {
				bMsg.setParentId(businessGroupDTO.getSessionId());
				refreshView(bMsg);
			}
		}
	}

	/**
	 * 刷新列表
	 * @param bMsg
	 */
	private void refreshView(BusinessMessageDTO bMsg) {
		// indexOf uses the DTO's equals. When an existing entry matches, its pin flag and time are
		// copied onto the incoming message, so an update does not unpin it; for a message not yet
		// listed, -1 is passed on.
		int indexOf = this.messages.indexOf(bMsg);
		if(indexOf != -1){
			BusinessMessageDTO businessMessageDTO = this.messages.get(indexOf);
			bMsg.setTop(businessMessageDTO.isTop());
			bMsg.setTopTime(businessMessageDTO.getTopTime());
		}
		adapter.notifyAddChatData(bMsg,indexOf,bMsg.getParentId());
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Posts a refresh event carrying the group, so the message-center list can update before
		// this screen closes.
		MessageCenterRefreshEvent event = new MessageCenterRefreshEvent();
		event.setGroupMessageDTO(groupMessageDTO);
		EventControler.getDefault().post(event);
		super.onBackPressed();
	}

	private Comparator<BusinessMessageDTO> comparator = new Comparator<BusinessMessageDTO>() {

		@Override
		public int compare(BusinessMessageDTO lhs, BusinessMessageDTO rhs) {
			// Sorts by time, newest first: for items with times 100 (lhs) and 200 (rhs), the
			// result is positive, so the 200 item comes first.
			return new Date(rhs.getMessageTime()).compareTo(new Date(lhs.getMessageTime()));
		}
	};

	/**
	 * 点击后将该消息的红点标记为已读
	 * @param messageDTO
	 */
	private void upDateBusinessRedPoint(BusinessMessageDTO messageDTO) {
		BusinessGroupRedPointDTO businessGroupRedPointDto = new BusinessGroupRedPointDTO();
		// Keyed by message id and login user; afterwards the adapter redraws so the read state
		// shows.
		businessGroupRedPointDto.setItemId(messageDTO.getMessageId());
		businessGroupRedPointDto.setLoginUserId(messageDTO.getLoginUserId());
		businessGroupRedPointDto.setReadStatus(0);
		BusinessGroupRedPointDBHelper.getInstance(this).insertOrUpdateBusinessGroupRedPoint(businessGroupRedPointDto);
		adapter.notifyData();
	}

	/** 删除群和修改名字通知 界面显示需要修改 */
	public void onEventMainThread(ChatNotifyMCEvent chatNotifyMCEvent) {
		if(chatNotifyMCEvent != null){
			// For weiChatGroupMsg, a deletion or a rename is applied; for group_chat_message, the
			// message is deleted whatever the tag is.
			if("weiChatGroupMsg".equals(chatNotifyMCEvent.getCode())){
				if(chatNotifyMCEvent.getTag() == ChatNotifyMCEvent.TAG_DELETED){
					deleteMessage(chatNotifyMCEvent.getMessageId());
				} else if(chatNotifyMCEvent.getTag() == ChatNotifyMCEvent.TAG_CHANGENAME){
					updateMessageName(chatNotifyMCEvent.getMessageId(),chatNotifyMCEvent.getNewName());
				}
			} else if("group_chat_message".equals(chatNotifyMCEvent.getCode())){
				deleteMessage(chatNotifyMCEvent.getMessageId());
			}
		}
	}

	/** 删除某条消息*/
	private void deleteMessage(String messageId) {
		if(adapter != null){
			List<BusinessMessageDTO> messages = adapter.getMessages();
			if (messages != null && !messages.isEmpty()) {
				// Iterates over a copy, so changes made through doDel do not disturb the loop;
				// false suppresses the delete toast.
				for (BusinessMessageDTO message : new ArrayList<BusinessMessageDTO>(messages)) {
					if (message.getMessageId().equals(messageId)) {
						doDel(message,false);
					}
				}
			}
		}
	}

	/** 获取新的名字 更新相关记录 */
	private void updateMessageName(String messageId, String newName) {
		if(adapter != null){
			List<BusinessMessageDTO> messages = adapter.getMessages();
			// An empty or null new name falls back to the str_empty_name string.
			if(TextUtils.isEmpty(newName)){
				newName = getString(R.string.str_empty_name);
			}
			// Every matching entry is renamed, saved and redrawn, not just the first.
			for (BusinessMessageDTO message : messages) {
				if (message.getMessageId().equals(messageId)) {
					message.setMessageName(newName);
					// 修改名称 缓存
					BusinessMessageDBHelper.getInstance(this).updateBusiness(message);
					adapter.notifyData();
				}
			}
		}
	}

	// 通讯录中的人 有联系人被删除了
	public void onEventMainThread(UsersAreInvalidataEvent usersAreInvalidataEvent) {
		if(usersAreInvalidataEvent != null){
		    List<String> not_enables = usersAreInvalidataEvent.getNot_enables();
			if (not_enables != null && not_enables.size() > 0) {
				// For each invalidated id, every single-chat message (chattype 1) whose
				// businessJson text contains that id is deleted without a toast.
				for (String string : not_enables) {
					if(adapter != null){
						List<BusinessMessageDTO> messages = adapter.getMessages();
						if(messages != null){
						    // A fresh copy is taken for each id, because doDel may remove entries
						    // during the scan.
						    Iterator<BusinessMessageDTO> iterator = new ArrayList<BusinessMessageDTO>(messages).iterator();
						    while (iterator.hasNext()) {
							    try {
									BusinessMessageDTO businessGroupMessageDTO = iterator.next();
									String businessJson = businessGroupMessageDTO.getBusinessJson();
									if(!TextUtils.isEmpty(businessJson)){
										JSONObject jsonObject = new JSONObject(businessJson);
									    // getInt throws when chattype is missing or not numeric;
									    // the catch then skips only that message and the scan goes
									    // on.
									    Integer chatType = jsonObject.getInt("chattype");
									    //判断是否为单聊 （chatType为1代表单聊）
									    if(businessJson.contains(string) && chatType == 1){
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
			}
		}
	}
	
}
