/*
 * Turns chat summaries into message-center entries and system notifications. MSGToMSGCenter
 * resolves a display name and a header image saved to a file, wraps the summary as JSON in a
 * BusinessMessageDTO, and posts a MessageNotifyEvent on the default EventControler. Its ChatEntity
 * overload first converts the entity into a summary. The notification path merges the new item
 * into the stored unread counts, builds the title, text and tap intent, and passes them to an
 * IMessageNotify implementation if one is registered. Chat type 0 is handled as a group
 * throughout, and every other value as a single chat.
 */
package com.jh.ccp.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.model.MSGToMSGCenterDTO;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.ImageFileCache;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.ImageLoaderType;
import com.jh.ccp.utils.StringUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CCPMsgToMsgCenterHelper {

	/**
	 * A group without a group row gets the fixed fallback name and no header path. A single chat
	 * without a user row keeps an empty name and a null header path.
	 */
	public static void MSGToMSGCenter(Context context, MessageSummary summary,
			int direction) {
		MessageNotifyEvent event = new MessageNotifyEvent("", direction);
		List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>(); 
		String name = "";
		String headIcon = "";
		String bitmapHead=null;
		GroupDao groupDao = GroupDao.getInstance(context);
		UserInfoDao userInforDao = UserInfoDao.getInstance(context);		
		if (summary.getChattype() == 0) {
			GroupInfoDTO gDto = groupDao.findGroup(summary.getOwnerid(), summary.getChatid());
			if (gDto != null) {
				name = gDto.getGroupName();				
				String members = gDto.getMembers();				
				// The header image is saved to a cache file keyed by chat id, and its path is what
				// gets stored.
				bitmapHead=showGroupHeader(context, members, summary.getChatid());							
			}else
			{
				name = "讨论组";
			}
		} else {
			UserInfoDTO uDto = userInforDao.getUserInfo(summary.getChatid());
			if (uDto != null) {
				name = uDto.getName();
				headIcon = uDto.getHeaderIcon();
				bitmapHead=showUserHeader(context, headIcon, summary.getChatid());	
			}			
		}
		BusinessMessageDTO bDto = new BusinessMessageDTO();	
		bDto.setBusinessJson(GsonUtil.format(summary));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		// The id depends only on the chat id, so every message of the same chat maps to the same
		// message id.
		bDto.setMessageId("wx" + summary.getChatid());
		bDto.setMessageContent(EmojiUtil.getInstace().getEmojiToMSGCenter(summary.getContent()));
		bDto.setMessageName(name);
		// Uses the current time rather than the summary's message date.
		bDto.setMessageTime(System.currentTimeMillis());
		bDto.setMessageType(changeChatFileTypeToMSGType(summary.getFiletype()));
		bDto.setMessageBitmapHead(bitmapHead);
		bDto.setMessageHead(headIcon);	
		bDto.setDefaultId(R.drawable.app_logo);
		// These codes match the business codes set on notification DTOs further down.
		if(summary.getChattype() == 0){
			event.setMsgCode("weiChatGroupMsg");
		}else{
			event.setMsgCode("weiChatSingleMsg");
		}
		bContactDtos.add(bDto);
		event.setBusinessMessages(bContactDtos);
		EventControler.getDefault().post(event);			
	}
	/**
	 * Builds a summary with state 2, count 1 and the current time as top date, then delegates to
	 * the summary overload. setChatEntityData fills name and header on the caller's entity in
	 * place, but the summary built here does not use them.
	 */
	public static void MSGToMSGCenter(Context context, ChatEntity chat, int direction)
	{
		MessageSummary summary = new MessageSummary();								
		summary.setChatid(chat.getChatid());
		summary.setFromid(chat.getFromid());
		summary.setOwnerid(chat.getOwnerid());
		summary.setMessageDate(chat.getDate());
		summary.setFiletype(chat.getFiletype());
		summary.setContent(chat.getContent());
		summary.setChattype(chat.getChattype());
		summary.setState(2);	
		summary.setCount(1);
		summary.setTopDate(new Date());
		setChatEntityData(context, chat);
		MSGToMSGCenter(context, summary, direction);
	}
	/**
	 * Fills the sender's name and header icon from the user table, or empty strings when the
	 * sender has no user row.
	 */
	private static void setChatEntityData(Context context, ChatEntity offlinEntity) {
		UserInfoDTO dto = UserInfoDao.getInstance(context).getUserInfo(offlinEntity.getFromid());
		if (dto != null) {
			offlinEntity.setName(dto.getName());
			offlinEntity.setHeaderIcon(dto.getHeaderIcon());
		}else{
			offlinEntity.setName("");
			offlinEntity.setHeaderIcon("");
		}
	}
	/**
	 * Online items add exactly 1 to the chat's unread count.
	 */
	public static void showNotificationToMSGCenter(Context context, MessageSummary item) {
		showNotification(context, item, false);
	}
	/**
	 * Offline items add the item's own count instead of 1.
	 */
	public static void showOfflineNotificationToMSGCenter(Context context, MessageSummary item) {
		showNotification(context, item, true);
	}
	
	/**
	 * 显示信息提示
	 * @param context
	 * @param item
	 * @param isOffLine 是否显示离线消息提示
	 */
	private static void showNotification(Context context, MessageSummary item, boolean isOffLine) {
		MSGToMSGCenterDTO mSGToMSGCenterDTO = GetMSGToMSGCenterDTO(context, item, isOffLine);
		showNotification(mSGToMSGCenterDTO);

	}
	private static void showNotification(MSGToMSGCenterDTO dto) {
		// The implementation is looked up by name at run time. When none is registered, no
		// notification is shown and no error is raised.
		IMessageNotify  messageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
		if(messageNotify != null){
			messageNotify.messageNotify(dto.getBusinessCode(), dto.getTickerText(), R.drawable.icon, dto.getContentTitle(), dto.getContentText(), dto.getIntent(), dto.getRequestCode(), dto.getView(), dto.getLedOnMS(), dto.getLedOffMS());
		}
	}
	
	/**
	 * Unread counts come from SummaryDao for the current user, with the new item merged in.
	 * Whether one chat or several have unread messages then decides the title, the text and
	 * whether a tap opens the shell or the chat screen.
	 */
	private static MSGToMSGCenterDTO GetMSGToMSGCenterDTO(Context context,
			MessageSummary item, boolean isOffLine) {
		String tickerText = "";
		String name_title = "";
		String content = "";
		String content_fromname = "";
		String chatid = item.getChatid();
		// The owner comes from the message handler's current user, not from the item's owner id.
		String ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
		SummaryDao db = SummaryDao.getInstance(context);
		// 查找未读消息	
		HashMap<String, Integer> unReadChatCounts = db.findUnReadSummary(ownerid);
		// Example: 3 stored unread for the chat and an offline item with count 5 give 8. The same
		// stored 3 with an online item gives 4.
		if (isOffLine) {
			if (unReadChatCounts.containsKey(chatid)) {
				int count = unReadChatCounts.get(chatid);
				unReadChatCounts.put(chatid, item.getCount() + count);
			} else {
				unReadChatCounts.put(chatid, item.getCount());
			}
		} else {
			// 累加在线消息数
			if (unReadChatCounts.containsKey(chatid)) {
				int count = unReadChatCounts.get(chatid);
				unReadChatCounts.put(chatid, count + 1);
			} else {
				unReadChatCounts.put(chatid, 1);
			}
		}
		int chattype = item.getChattype();
		GroupDao groupDao = GroupDao.getInstance(context);
		UserInfoDao userInfoDao = UserInfoDao.getInstance(context);		
		if (chattype == 0) {
			GroupInfoDTO gDto = groupDao.findGroup(ownerid,chatid);
			if(gDto!=null)
			{
				name_title = gDto.getGroupName();
			}
		} else {		
			UserInfoDTO uDto = userInfoDao.getUserInfo(chatid);
			if (uDto != null) {
				name_title = uDto.getName();
			}
		}
		// Falls back to the app name when no group or user name was found.
		if (TextUtils.isEmpty(name_title)) {
			name_title = context.getString(R.string.app_name);
		}

		Intent intent = new Intent();
		// Both branches above put chatid into the map, so the size is at least 1. More than 1
		// means several chats have unread messages.
		int unReadCount = unReadChatCounts.size();
		// Example: two chats with 2 and 3 unread give unreadMessageCount 5, and the text is
		// formatted with 2 chats and 5 messages.
		if (unReadCount > 1) {
			int unreadMessageCount = 0;
			Iterator<String> itr = unReadChatCounts.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				unreadMessageCount += unReadChatCounts.get(key);
			}
			
			String tips=String.format(context.getString(R.string.str_recive_n_message), unreadMessageCount);
			tickerText =context.getString(R.string.app_name)+tips;
			content = format(context, R.string.str_recive_n_user_message, unReadCount, unreadMessageCount);
			Class<?> mainActivity = null;
			try {
				// The shell activity is loaded by class name. If neither shell is present or the
				// class is missing, the intent gets flags and the extra but no target class.
				if(Components.hasMCShell()){
					mainActivity = Class.forName("com.jh.mcshellComponent.activity.ShellActivity");
				}else if(Components.hasMCTabShell()){
					mainActivity = Class.forName("com.jh.mctabshellComponent.activity.ShellActivity");
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (mainActivity != null) {
				intent.setClass(context, mainActivity);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from_notice", true);
		} else {
			// get cannot return null here, because chatid was put into the map above.
			int count = unReadChatCounts.get(chatid);
			// Several unread messages in one chat show the chat name as title and a message count
			// as text, with no preview.
			if (count > 1) {
				tickerText= name_title;
				content = format(context, R.string.str_recive_n_message,
						count);
			} else {				
				tickerText = name_title+context.getString(R.string.str_recive_1_message);
				int filetype = item.getFiletype();
				String itemContent = item.getContent();
				String fromid = item.getFromid();
				// The sender name is prefixed only for group messages whose sender id is non-empty
				// and differs from the chat id.
				if ((chattype == 0 && !TextUtils.isEmpty(fromid)&& !fromid.equals(chatid))) {
					UserInfoDTO userInfo = userInfoDao.getUserInfo(fromid);
					if (userInfo != null) {
						content_fromname = userInfo.getName();
						if (!TextUtils.isEmpty(content_fromname)) {
							content_fromname += ":";
						}
					}
				}
				// Type 0 text gets emoji conversion. Other types are formatted by file type, and
				// type 7 is then also emoji-converted.
				if (filetype == 0) {
					itemContent = EmojiUtil.getInstace().getEmojiText(context,itemContent);
				} else {
					itemContent = StringUtils.fileTypeFormat(context, filetype,itemContent);
					if (7 == filetype) {
						itemContent = EmojiUtil.getInstace().getEmojiText(context,itemContent);
					}
				}
				content = content_fromname + itemContent;
			}
			intent.setClass(context, ChatActivity.class);
			intent.putExtra("chatId", chatid);
			intent.putExtra("chatType", chattype);
		}
		// The ticker always uses the one-message wording, while the content title uses the
		// tickerText chosen above.
		String tickerOneText=name_title+context.getString(R.string.str_recive_1_message);
		MSGToMSGCenterDTO dto = new MSGToMSGCenterDTO();	
		if(chattype == 0){
			dto.setBusinessCode("weiChatGroupMsg");
		}else{
			dto.setBusinessCode("weiChatSingleMsg");
		}
		dto.setTickerText(tickerOneText);
		dto.setContentTitle(tickerText);
		dto.setContentText(content);
		dto.setIntent(intent);
		dto.setRequestCode(0);
		dto.setView(null);
		// The LED blinks 100 ms on and 2000 ms off.
		dto.setLedOnMS(100);
		dto.setLedOffMS(2000);
		return dto;
	}	
	/**
	 * Example: a resource string with %d and arg 4 yields that string with 4 substituted.
	 */
	public static String format(Context context, int id,Object... formatArgs) {
		String format = context.getString(id);
		return String.format(format, formatArgs);
	}

	/**
	 * Loads the avatar at 48 dp square. A missing icon, a load exception or a null result falls
	 * back to the default head. A corner overlay is then added, and the saved file path is
	 * returned.
	 */
	private static String showUserHeader(Context context, String headIcon,
			String chatid) {
		Bitmap bitmap = null;
		try {
			if (!TextUtils.isEmpty(headIcon)) {
				int icon = CommonUtils.dp2px(context, 48);
				bitmap = ImageLoader.getInstance(context).getBitmap(
						headIcon, icon, icon);
			}
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_org_head);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_org_head);
		}
		Bitmap jiaobiaobitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.jiaobiao);
		bitmap = ImageLoader.getInstance(context).addWatermark(bitmap, jiaobiaobitmap);	
		return saveBitmapHead(context, bitmap,chatid);
	}

	/**
	 * Builds a composite image from the member list JSON, with the same fallback, overlay and save
	 * steps as the user header.
	 */
	private static String showGroupHeader(Context context, String members,String chatid) {
		Bitmap headBitmap = null;
		try {
			if (!TextUtils.isEmpty(members)) {
				ArrayList<String> headList = StringUtils
						.json2List(members);
				headBitmap = ImageLoader.getInstance(context).getGroupHeader(
						headList);
			}
			if (headBitmap == null) {
				headBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.default_org_head);
			}
		} catch (Exception e) {
			headBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.default_org_head);
		}
		Bitmap jiaobiaobitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.jiaobiao);
		 headBitmap = ImageLoader.getInstance(context).addWatermark(headBitmap, jiaobiaobitmap);
		return saveBitmapHead(context, headBitmap,chatid);
	}

	/**
	 * Returns an empty string for a null bitmap. Otherwise the cache writes the bitmap under the
	 * chat id and returns its path.
	 */
	private static String saveBitmapHead(Context context, Bitmap headBitmap,String chatid) {
		if (headBitmap == null) {
			return "";
		}else{
			//新建文件缓存类
			ImageFileCache fileCache = new ImageFileCache(context,ImageLoaderType.Photo);		
			//保存位图到指定文件夹
			return fileCache.saveBitmapHead(headBitmap, chatid);
		}	
	}
	
	/**
	 * Same header resolution as MSGToMSGCenter without the name. Returns null when the group or
	 * user row is missing.
	 */
	public static String GetMessageBitmapHead(Context context, MessageSummary item)
	{
		String headIcon = "";
		String bitmapHead=null;
		GroupDao groupDao = GroupDao.getInstance(context);
		UserInfoDao userInforDao = UserInfoDao.getInstance(context);		
		if (item.getChattype() == 0) {
			GroupInfoDTO gDto = groupDao.findGroup(item.getOwnerid(), item.getChatid());
			if (gDto != null) {								
				String members = gDto.getMembers();				
				bitmapHead=showGroupHeader(context, members, item.getChatid());							
			}
		} else {
			UserInfoDTO uDto = userInforDao.getUserInfo(item.getChatid());
			if (uDto != null) {
				headIcon = uDto.getHeaderIcon();
				bitmapHead=showUserHeader(context, headIcon, item.getChatid());	
			}			
		}
		return bitmapHead;
	}
	
	// maps a chat file type to the message center's message type
	public static int changeChatFileTypeToMSGType(int file){
		// The mapping is not order-preserving: 3 maps to 6 and 4 maps to 5, for example. Any
		// unlisted type returns 0.
		switch(file){
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 6;
		case 4:
			return 5;
		case 5:
			return 7;
		case 6:
			return 8;
		case 7:
			return 9;
		default:
			return 0;
		}
	}
}
