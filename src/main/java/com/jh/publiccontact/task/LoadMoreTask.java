/*
 * Loads an older batch of chat messages from before a given date and prepares emoticon spans for
 * them. System messages and the visitor scene type are read straight from the local chat table.
 * Every other scene type is delegated by posting a ContactLoadMoreMsgEvent on the EventControler
 * bus and then reading the entities from that event. Each message containing both "[" and "]" gets
 * a SpannableString from FaceConversionUtil, and the list goes to the callback on success.
 */
package com.jh.publiccontact.task;

import android.text.SpannableString;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.event.ContactLoadMoreMsgEvent;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.util.FaceConversionUtil;

import java.util.Date;
import java.util.List;

   public class LoadMoreTask extends BaseTask {
	
	private List<ChatMsgEntity> chatMessages;
	private String userAppId;
	private String userId;
	private Date date;
	private int pageSize;
	private ICallBack<List<ChatMsgEntity>> callBack;
	private String toUserId;
	private String sceneType;
	private int userStatus;
	
	public LoadMoreTask(String userAppId, String userId,String toUserId, int userStatus, 
			String sceneType,Date date, int pageSize,ICallBack<List<ChatMsgEntity>> callBack) {
		this.date = date;
		this.pageSize = pageSize;
		this.userAppId=userAppId;
		this.userId=userId;
		this.toUserId = toUserId;
		this.callBack = callBack;
		this.sceneType = sceneType;
		this.userStatus = userStatus;
	}

	@Override
	public void doTask() throws JHException {
		if("system_msg".equals(sceneType))
		{
			// Matches rows for the logged-in user, app and user status with a chat_date strictly
			// before date, formatted as yyyy-MM-dd HH:mm:ss:SSS for the comparison.
			String whereCause = "logined_userid = ? and user_app_id = ? and  user_status = ? and chat_date < ? ";
			chatMessages = ContactDetailHelperNew.getInstance().query(
					whereCause,new String[]{ContextDTO.getCurrentUserId(), userAppId,String.valueOf(userStatus),DateUtil.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", date)},
					sceneType, null, null,  "chat_date", "10");
		}else
			if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)) {
				String whereCause = "logined_userid = ? and user_app_id = ? and  user_status = ? and  from_id = ? and chat_date < ? ";
				chatMessages = ContactDetailHelperNew.getInstance().query(
						whereCause,new String[]{ContextDTO.getCurrentUserId(), userAppId,String.valueOf(userStatus), userId,DateUtil.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", date)},
						sceneType, null, null,  "chat_date", "10");
		}else
		{

			// getEntities is read right after post returns, so the result depends on a subscriber
			// filling the event during that call.
			ContactLoadMoreMsgEvent loadMoreEvent = new ContactLoadMoreMsgEvent("", 0);
			loadMoreEvent.setUserAppId(userAppId);
			loadMoreEvent.setUserId(userId);
			loadMoreEvent.setToUserId(toUserId);
			loadMoreEvent.setSceneType(sceneType);
			loadMoreEvent.setUserStatus(userStatus);
			loadMoreEvent.setDate(date);
			EventControler.getDefault().post(loadMoreEvent);
			chatMessages = loadMoreEvent.getEntities();
		}

		if(chatMessages !=null)
		{
             for (ChatMsgEntity chatMsgEntity : chatMessages) {
            	 String message = chatMsgEntity.getMessage();
            	 // Only messages with both brackets go through the face conversion; the others get
            	 // no spannable string set here.
            	 if(message.contains("[") && message.contains("]")){  
            	 SpannableString spannableString = FaceConversionUtil.getInstace()  
                   .getExpressionString(AppSystem.getInstance().getContext(),  
                    chatMsgEntity.getMessage());  
            	 chatMsgEntity.setSpannableString(spannableString);
             }
     }
		}
	}
	
	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			callBack.success(chatMessages);
		}
	}
}
