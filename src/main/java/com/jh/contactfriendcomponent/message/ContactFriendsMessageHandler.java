/*
 * Handles friend add, verify and delete messages that arrive as native socket packet handles.
 * handleMessage reads the header fields through jni_socket_api and picks a branch from xns and
 * cmd. Add and verify messages go through saveNoticeMessage, which decodes the GBK JSON body,
 * stores a FriendNotice and a recent-contacts row, refreshes the observers, may show a
 * notification, calls the optional callback and posts a MessageNotifyEvent. A delete message
 * removes the friend's rows instead. When the packet's reback field is "1", an acknowledgement
 * goes out through FriendsMessageReback.
 */
package com.jh.contactfriendcomponent.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.contactfriendcomponent.callback.IGetFriendNoticeMessageCallback;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.model.FriendNoticeAddFriendMessage;
import com.jh.contactfriendcomponent.ui.FriendsNoticeMessageActivity;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.interfaces.IContactMessageHandler;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.CCCommonUtils;
import com.jh.publiccontact.util.ContactMessageHandlerObserver;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContactFriendsMessageHandler implements IContactMessageHandler {

	/**
	 * Lazily created and not synchronized. registerFriendsMessage and unregisterFriendsMessage
	 * pass this field, so getInstance must run before them or a null handler is registered.
	 */
	private static ContactFriendsMessageHandler instance ;
	
	/**
	 * Class name of the message home activity. It is filled from AdvertiseSetting on first use in
	 * setNotification and then reused.
	 */
	private String mainContactActivity;// 消息主页的类名
	
	/**
	 * Optional listener; when set, it receives every notice that saveNoticeMessage stores.
	 */
	private IGetFriendNoticeMessageCallback getFriendNoticeMessageCallback;
	
	private ContactFriendsMessageHandler(){
		
	}
	
	public static ContactFriendsMessageHandler getInstance() {
		
		if(instance==null){
			instance= new ContactFriendsMessageHandler();
		}
		return instance;
	}
	
	public void registerFriendsMessage() {
		// Keys take the form "xns|cmd" and match the three pairs tested by isAddFriendMessage,
		// isApproveFriendMessage and isDeleteFriendMessage.
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_GROUP_MSG|ADD_FRIENDS_NOTIFY", instance);
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_GROUP_MSG|VERIFY_FRIENDS_NOTIFY", instance);
		ContactMessageHandlerObserver.getInstance().addHandler("XNS_GROUP_MSG|DELETE_FRIENDS_NOTIFY", instance);
	}

	public void unregisterFriendsMessage() {
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_GROUP_MSG|ADD_FRIENDS_NOTIFY", instance);
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_GROUP_MSG|VERIFY_FRIENDS_NOTIFY", instance);
		ContactMessageHandlerObserver.getInstance().removeHandler("XNS_GROUP_MSG|DELETE_FRIENDS_NOTIFY", instance);
	}
	
	public IGetFriendNoticeMessageCallback getGetFriendNoticeMessageCallback() {
		return getFriendNoticeMessageCallback;
	}

	public void setGetFriendNoticeMessageCallback(
			IGetFriendNoticeMessageCallback getFriendNoticeMessageCallback) {
		this.getFriendNoticeMessageCallback = getFriendNoticeMessageCallback;
	}

	/**
	 * The packet-object overload does nothing; all friend messages are handled by the long-handle
	 * overload below.
	 */
	@Override
	public void handleMessage(MessagePacket message) {
	}

	@Override
	/**
	 * 收到的好友相关消息，网络传递过来的参数是GBK的编码
	 * @param message
	 */
	public void handleMessage(long message) {

		// All header fields are read before the branch is chosen; fromuid is the friend's user id
		// and sendtime is later parsed into the notice time.
		String sXns = jni_socket_api.GetCommand(message, "xns");
		String sCmd = jni_socket_api.GetCommand(message, "cmd");
		String sAppid = jni_socket_api.GetCommand(message, "appid");
		String msgIdsString = jni_socket_api.GetCommand(message, "msgid");
		String fromuid = jni_socket_api.GetCommand(message, "fromuid");
		String messageTime = jni_socket_api.GetCommand(message, "sendtime");
		// Add and verify share the same flow and differ only in which acknowledgement method is
		// called. Any exception from saving or acknowledging is caught and printed here.
		if(isAddFriendMessage(sXns,sCmd)){//添加好友消息
			try {
				saveNoticeMessage(message,fromuid,messageTime);
				
				// reback is read only after the notice is saved, so a failed save means no
				// acknowledgement is sent.
				String reback = jni_socket_api.GetCommand(message, "reback");
				if ("1".equalsIgnoreCase(reback)) {// 需要发送收到消息的回包
					FriendsMessageReback.getInstance(AppSystem.getInstance()
							.getContext()).addFriendMessageReback(sXns,sCmd,msgIdsString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if(isApproveFriendMessage(sXns,sCmd)){//审核好友消息
			try {
				saveNoticeMessage(message,fromuid,messageTime);
				
				String reback = jni_socket_api.GetCommand(message, "reback");
				if ("1".equalsIgnoreCase(reback)) {// 需要发送收到消息的回包
					FriendsMessageReback
							.getInstance(AppSystem.getInstance().getContext())
							.approveFriendMessageReback(sXns, sCmd, msgIdsString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}else if(isDeleteFriendMessage(sXns,sCmd)){
			//删除好友，删除好友表及其通知表的数据
			FriendsInfoDBHelper.getInstance().deleteFriendInfo(fromuid);
			// This branch has no try block, so a SocketException from the acknowledgement or a
			// database error reaches the caller.
			FriendsNoticeDBHelper.getInstance().deleteFriendByFriendId(ILoginService.getIntance().getLastUserId(), fromuid);
			FriendNoticeMessageObserver.getInstance().updateFriendMessages();//需要更新好友消息的界面
			String reback = jni_socket_api.GetCommand(message, "reback");
			if ("1".equalsIgnoreCase(reback)) {// 需要发送收到消息的回包
				FriendsMessageReback
						.getInstance(AppSystem.getInstance().getContext())
						.deleteFriendMessageReback(sXns, sCmd, msgIdsString);
			}
		}
	}

	private void saveNoticeMessage(long message, String fromuid,
			String messageTime) throws UnsupportedEncodingException {
		// The body is fetched as raw bytes and decoded as GBK; the declared
		// UnsupportedEncodingException comes from this step.
		String content = new String(jni_socket_api.GetCommand_GBK(message, "msg"),"gbk");
		
		FriendNoticeAddFriendMessage friendMessage = GsonUtil.parseMessage(content	, FriendNoticeAddFriendMessage.class);
		// Header values override the sender id and time carried in the JSON body.
		friendMessage.setUserId(fromuid);
		friendMessage.setTime(messageTime);
 
		// The notice type is chosen from the messageType field inside the JSON, not from cmd.
		FriendNotice notice = parseFriendNotice(friendMessage,friendMessage.getMessageType());
		
		FriendsNoticeDBHelper.getInstance().insertFriendNotice(notice);
 
		// The recent-contacts write is keyed on logged-in user, app id and the
		// friend_notice_message scene type.
		String whereClause = "logined_userid=? and user_app_id=?  and scene_type = ? ";
		String [] whereArgs = new String[]{ILoginService.getIntance().getLastUserId(), AppSystem.getInstance().getAppId(), "friend_notice_message"};
		NewlyContactsDto newlyContactsDTO = friendNotice2NewlyContactsDTO(notice);
		NewlyContactsHelperNew.getInstance().insert(newlyContactsDTO,
				whereClause, whereArgs, null, null, null, null, null);
		
		// Observers are refreshed only after both database writes, so they read the new rows.
		FriendNoticeMessageObserver.getInstance().updateFriendMessages();//需要更新好友消息的界面
		// 刷新消息中心主页
		UpdateUnReadMessageObserver.getManager().updateMessage();//自动更新底部tabbar的消息数
		MessageBody messageBody = frinedNotice2MessageBody(friendMessage);
		List<MessageBody> messages =new ArrayList<MessageBody>();
		messages.add(messageBody);
		// The list holds one message, so the loop below shows at most one notification per packet.
		Context con = AppSystem.getInstance().getContext();
		// 判断是否在前台如果在前台则不弹出快捷通知
		if (CCCommonUtils.isShowNotification(con)) {
			// Runs only when CCCommonUtils.isShowNotification allows it, which the comment above
			// ties to the app being in the background.
			for (MessageBody item : messages) {
				setNotification(item);
			}
		}

		if (getFriendNoticeMessageCallback!=null) {
			getFriendNoticeMessageCallback.callback(notice);
		}
		
		// The event carries the MessageBody and a BusinessMessageDTO built from the same
		// recent-contacts row, tagged with the friend_notice_message code.
		MessageNotifyEvent event = new MessageNotifyEvent();
		List<BusinessMessageDTO> bDtos = new ArrayList<BusinessMessageDTO>();
		bDtos.add(newly2BusinessMessage(newlyContactsDTO));
		event.setMessages(messages);
		event.setBusinessMessages(bDtos);
		event.setMsgCode("friend_notice_message");
		EventControler.getDefault().post(
				event);
	}
	
	public BusinessMessageDTO newly2BusinessMessage(NewlyContactsDto newlyContactsDto){
		BusinessMessageDTO bDto = new  BusinessMessageDTO();
		// The whole recent-contacts row is stored as JSON. The message id is the fixed scene name,
		// so every friend notice maps to the same message-center entry.
		bDto.setBusinessJson(GsonUtil.format(newlyContactsDto));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageContent(newlyContactsDto.getMsgContent());
		bDto.setMessageHead("");
		bDto.setMessageId("friend_notice_message");
		bDto.setMessageName("好友通知");
		// Converts the row's Date to epoch milliseconds.
		bDto.setMessageTime(newlyContactsDto.getDate().getTime());
		bDto.setMessageType(newlyContactsDto.getMsgType());
		bDto.setDefaultId(R.drawable.cc_friend_notice_bg);
		return bDto;
	}

	
	public NewlyContactsDto friendNotice2NewlyContactsDTO(FriendNotice message){
		// 需要保存到最新联系人列表
		NewlyContactsDto session = new NewlyContactsDto();
		session.setDate(message.getMessageTime());
		session.setHeadsculpture(message.getFriendHead());
		session.setLoginUserId(ILoginService.getIntance().getLastUserId());
		session.setMsgContent(message.getNoticeContent());
		session.setMsgId(message.getNoticeId());
		// Message type is fixed at 1 for every friend-notice row.
		session.setMsgType(1);
		session.setName(message.getFriendName());
		// The read flag is the inverse of readState 1. parseFriendNotice always sets 1, so new
		// rows arrive with read = false.
		session.setRead(!(message.getReadState() == 1));
		session.setSceneType("friend_notice_message");
		session.setUserAppId(AppSystem.getInstance().getAppId());
		return session;
	}
	
	private MessageBody frinedNotice2MessageBody(
			FriendNoticeAddFriendMessage message) {
		MessageBody dto = new MessageBody();
		dto.setFromid(message.getUserId());
		dto.setMessage(message.getContent());
		dto.setSceneType("friend_notice_message");
		// sendtime is a string; parseDate turns it into a Date, and getTime gives milliseconds.
		dto.setDate(CCCommonUtils.parseDate(message.getTime()).getTime());
		dto.setIconPath(message.getHeadIcon());
		dto.setUserName(message.getName());
		
		return dto;
	}
	
	private FriendNotice parseFriendNotice(
			FriendNoticeAddFriendMessage message,int messageType) {
		FriendNotice notice = new FriendNotice();
		// Source 7 marks notices that come from the contacts module.
		notice.setNoticeSource(7);// 来源为通讯录
		notice.setFriendHead( message.getHeadIcon());
		notice.setFriendId(message.getUserId());
		notice.setFriendName(message.getName());
		notice.setMessageTime(CCCommonUtils.parseDate(message.getTime()));
		notice.setFriendExt(message.getContent());
		// Mapping of JSON messageType to notice type: 1 gives 2, 2 gives 5, 3 gives 6 and 4 gives
		// 9. Any other value leaves the notice type unset.
		if (messageType == 1) {//添加好友消息
			notice.setNoticeType(2);// 发送给好友的通知
		} else if (messageType == 2) {
			notice.setNoticeType(5);// 同意通知
			//友录里面插入一条我们应用的信息
			UserBasicDTO basicDTO  =new UserBasicDTO();
			// An accepted request (type 2) also writes the friend into the friend table, owned by
			// the current user, before the notice itself is stored.
			basicDTO.setIsValid(true);
			basicDTO.setOwnerId(ContextDTO.getCurrentUserId());
			basicDTO.setPinYin(PinYinUtils.getPingYin(notice.getFriendName()));
			basicDTO.setSubDate(new Date());
			basicDTO.setUserIcon(notice.getFriendHead());
			basicDTO.setUserId(notice.getFriendId());
			basicDTO.setUserName(notice.getFriendName());
			
			FriendsInfoDBHelper.getInstance().insertFriendInfo(basicDTO);
			
		} else if (messageType == 4) {
			notice.setNoticeType(9);// 删除通知
		} else if (messageType == 3) {
			notice.setNoticeType(6);// 拒绝添加通知
		}
		// Every parsed notice starts with readState 1, which friendNotice2NewlyContactsDTO reads
		// as unread.
		notice.setReadState(1);// 将设置为未读状态
		return notice;
	}
	
	/**
	 * 设置通知
	 */
	private void setNotification(MessageBody dto) {
		// 当有变化的时候更新NotificationUtilAdviews的信息
		NotificationUtilAdviews.getInstance().init();
		// Fills in the app id when the message has none.
		if (TextUtils.isEmpty(dto.getUserAppid())) {
			dto.setUserAppid(AppSystem.getInstance().getAppId());
		}
		String name = dto.getUserName();
		List<MessageBody> list = NotificationUtilAdviews.getInstance()
				.getNotificationChatMsgList();
		MessageBody messageBody = new MessageBody();
		if (list.size() > 0) {
			messageBody = list.get(list.size() - 1);
		}

		// intoType is kept in NotificationUtilAdviews across calls. -1 means nothing is pending, 9
		// means only friend notices are pending, and 6 means mixed content. For example, a friend
		// notice after pending chat messages keeps 6, so the tap opens the message home.
		int intoType = NotificationUtilAdviews.getInstance().getIntoType();
		if (intoType == -1) {
			String sceneType = dto.getSceneType();
			if ("friend_notice_message".equals(dto.getSceneType())) {
				intoType = 9;
			}
		} else if (intoType == 9) {
			if (!"friend_notice_message".equals(dto.getSceneType())) {
				intoType = 6;
			}
		} else {
			intoType = 6;
		}

		NotificationUtilAdviews.getInstance().setIntoType(intoType);
		// dto is appended before counting. With two pending entries the count becomes 3, and case
		// 9 shows "您有3条新消息".
		list.add(dto);

		Intent mIntent = null;
		String message = "";
		int numberMessage = list.size();
		ContactDTO contactDTO = new ContactDTO();
		switch (intoType) {

		// A friend-only batch opens FriendsNoticeMessageActivity with fromType 1 and the scene
		// type.
		case 9:
			mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("fromType", 1);
			mIntent.putExtra("scene_type", dto.getSceneType());
			try {
				Class clazz = FriendsNoticeMessageActivity.class;
				mIntent.setClass(AppSystem.getInstance().getContext(), clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A single pending message shows its own text, or a placeholder from
			// setSingleContactNotify.
			if (numberMessage > 1) {
				message = "您有" + numberMessage + "条新消息";
			} else {
				message = setSingleContactNotify(dto);
			}
			if (TextUtils.isEmpty(name)) {
				name = "手机网友";
			}
			break;
		// A mixed batch opens the message home activity, loaded by class name. A missing or
		// invalid name is caught, and the intent is left without a target class.
		case 6:
			try {
				mIntent = new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				if (TextUtils.isEmpty(mainContactActivity)) {// 未设置时从配置中读取

					mainContactActivity = AdvertiseSetting.getInstance().getMsgHomePaper();
				}
				Class clazz = Class.forName(mainContactActivity);
				mIntent.setClass(AppSystem.getInstance().getContext(), clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With more than one pending message, the title becomes "新消息" and the text shows the
			// count.
			if (numberMessage > 1) {
				message = "您有" + numberMessage + "条新消息";
				name = "新消息";
			}
			if (TextUtils.isEmpty(name)) {
				name = "手机网友";
			}

			break;
		default:
			break;
		}

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// on each call.
		PendingIntent mPendingIntent = PendingIntent.getActivity(AppSystem
				.getInstance().getContext(), 0, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationUtilAdviews.getInstance().setPendingIntent(mPendingIntent);

		NotificationUtilAdviews.getInstance().showNotification(message, name,
				"friend_notice_message",mIntent);
	}
	/**
	 * 设置单个联系人提醒消息
	 * 
	 * @param dto
	 */
	private String setSingleContactNotify(MessageBody dto) {
		String msgContent = "";
		// Types 2, 3/82/83 and 84 map to voice, image and card placeholders. Other types use the
		// message text, or an empty string when there is none.
		if (dto.getType() == 2) {
			msgContent = "[语音]";
		} else if (dto.getType() == 3
				|| dto.getType() == 82
				|| dto.getType() == 83) {
			msgContent = "[图片]";
		} else if (dto.getType() == 84) {
			msgContent = "[名片]";
		} else {
			String receiveMsgbody = dto.getMessage();
			if (!TextUtils.isEmpty(receiveMsgbody)) {
				msgContent = receiveMsgbody;

			}
		}
		return msgContent;

	}
	
	private boolean isDeleteFriendMessage(String sXns, String sCmd) {
		// Both fields are compared case-insensitively.
		if(sXns.equalsIgnoreCase("XNS_GROUP_MSG") && sCmd.equalsIgnoreCase("DELETE_FRIENDS_NOTIFY") ){
			return true;
		}
		return false;
	}

	private boolean isApproveFriendMessage(String sXns, String sCmd) {
		if(sXns.equalsIgnoreCase("XNS_GROUP_MSG") && sCmd.equalsIgnoreCase("VERIFY_FRIENDS_NOTIFY")){
			return true;
		}
		return false;
	}

	private boolean isAddFriendMessage(String sXns, String sCmd) {
		if(sXns.equalsIgnoreCase("XNS_GROUP_MSG") && sCmd.equalsIgnoreCase("ADD_FRIENDS_NOTIFY")){
			return true;
		}
		return false;
	}


}
