/*
 * Re-files the current user's business messages under the groups of a new configuration, rebuilds
 * the group summary table from them, and then makes the pending configuration
 * (MCGlobalVariable.tempMap and tempMsgCodeList) the current one. Both public methods follow the
 * same path: set each message's parent group, clear and reinsert the user's message rows, then
 * query every configured group's messages and sort them oldest first with the shared comparator.
 * From those they build summary rows, which replace the stored ones and are returned. Callers must
 * fill the temp map and list first, because both methods compare them with the old map and
 * overwrite the old map at the end.
 */
package com.jh.messagecentercomponent.utils;

import android.content.Context;

import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.database.BusinessGroupMessageDBHelper;
import com.jh.messagecentercomponent.database.BusinessMessageDBHelper;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BaseMessageItem;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 配置文件更新之后对业务消息与分组进行维护
 * 
 */
public class UpdateMessageGroupUtil {

	/**
	 * Sorts by ascending message time, so after sorting the newest message is last; wrapping the
	 * longs in Date only compares them.
	 */
	private static Comparator<BaseMessageItem> comparator = new Comparator<BaseMessageItem>() {

		@Override
		public int compare(BaseMessageItem object1, BaseMessageItem object2) {
			Date date1 = new Date(object1.getMessageTime());
			Date date2 = new Date(object2.getMessageTime());
			return date1.compareTo(date2);
		}

	};

	/**
	 * 配置文件更新后，重新配置detail表中的groupId
	 * 
	 * @param context
	 */
	public static List<BusinessGroupMessageDTO> UpdateMessageGroupId(Context context) {
		// oldMap is the same object as MCGlobalVariable.map, so it keeps the old group ids only
		// until the clear at the end of this method.
		Map<String, BusinessGroupDTO> tempMap = MCGlobalVariable.tempMap;
		Map<String, BusinessGroupDTO> oldMap = MCGlobalVariable.map;
		List<BusinessMessageDTO> businessMsgs = new ArrayList<BusinessMessageDTO>();
		List<BusinessGroupMessageDTO> groupMsgs = new ArrayList<BusinessGroupMessageDTO>();
		//将已有业务的消息改挂到新配置中的分组下
		for (String bCode : MCGlobalVariable.tempMsgCodeList) {
			// Only codes found in both the old and the new configuration carry messages over.
			// Codes dropped from the new list are never queried, so the reset below deletes their
			// messages. Each code in tempMsgCodeList needs an entry in tempMap, or the next lines
			// throw NullPointerException.
			if (oldMap.get(bCode) != null) {
				String oldGroupId = oldMap.get(bCode).getSessionId();
				String groupId = tempMap.get(bCode).getSessionId();
				List<BusinessMessageDTO> businessMessages = BusinessMessageDBHelper.getInstance(context).queryBusinessMessages(
								ContextDTO.getCurrentUserId(), oldGroupId, bCode);
				for (BusinessMessageDTO businessMessageDTO : businessMessages) {
					businessMessageDTO.setParentId(groupId);
				}
				businessMsgs.addAll(businessMessages);
			}
		}
		// Deletes all of the user's message rows and then inserts the collected ones, so only
		// messages of retained businesses survive, each under its new group id.
		BusinessMessageDBHelper.getInstance(context).resetBusiness(ContextDTO.getCurrentUserId());
		BusinessMessageDBHelper.getInstance(context).insertBusinessMessages(businessMsgs);

		//重新生成业务分组表
		List<BusinessGroupDTO> businessGroups = BusinessGroupDBHelper.getInstance(context).queryBusinessGroup();
		BusinessGroupMessageDTO groupMessage;
		for (BusinessGroupDTO businessGroupDTO : businessGroups) {
			List<BusinessMessageDTO> messages = BusinessMessageDBHelper.getInstance(context).queryBusinessMessages(
					ContextDTO.getCurrentUserId(), businessGroupDTO.getSessionId());
			// A group with no messages gets no summary row.
			if (messages.size() > 0) {
				//按消息时间排序，取最后一条作为分组的显示消息
				Collections.sort(messages, comparator);
				// In the default group every message becomes its own summary row, oldest first,
				// and keeps its own id, head, name and default icon.
				if (MessageCenterConstants.DEFAULT_GROUP_ID.equals(businessGroupDTO.getSessionId())) {
					for (BusinessMessageDTO message : messages) {
						groupMessage = new BusinessGroupMessageDTO();
						groupMessage.setLoginUserId(ContextDTO.getCurrentUserId());
						groupMessage.setMessageId(message.getMessageId());
						groupMessage.setMessageHead(message.getMessageHead());
						groupMessage.setMessageName(message.getMessageName());
						groupMessage.setMessageTime(message.getMessageTime());
						groupMessage.setMessageType(message.getMessageType());
						groupMessage.setMessageContent(message.getMessageContent());
						groupMessage.setGroupId(businessGroupDTO.getSessionId());
						groupMessage.setDefaultId(message.getDefaultId());
						groupMsgs.add(groupMessage);
					}
				} else {
					groupMessage = new BusinessGroupMessageDTO();
					// Any other group gets one row built from its newest message, the last one
					// after sorting. For example, times 100, 300 and 200 sort to 100, 200, 300,
					// and the row takes time, type and content from the 300 message.
					BusinessMessageDTO bDto = messages.get(messages.size() - 1);
					groupMessage.setLoginUserId(ContextDTO.getCurrentUserId());
					// The row's message id is the parent id, which is the group id, so one row
					// stands for the whole group.
					groupMessage.setMessageId(bDto.getParentId());
					groupMessage.setMessageHead(businessGroupDTO.getIconUrl());
					groupMessage.setMessageName(businessGroupDTO.getSessionName());
					groupMessage.setMessageTime(bDto.getMessageTime());
					groupMessage.setMessageType(bDto.getMessageType());
					groupMessage.setMessageContent(bDto.getMessageContent());
					groupMessage.setGroupId(businessGroupDTO.getSessionId());
					groupMessage.setDefaultId(R.drawable.gp);
					groupMsgs.add(groupMessage);
				}
			}
		}
		// Replaces all of the user's summary rows with the rebuilt list.
		BusinessGroupMessageDBHelper.getInstance(context).resetBusinessGroup(ContextDTO.getCurrentUserId());
		BusinessGroupMessageDBHelper.getInstance(context).insertBusinessGroupMessages(groupMsgs);
		// Promotes the new configuration; this runs only after every old group id has been read
		// through oldMap.
		MCGlobalVariable.map.clear();
		MCGlobalVariable.map.putAll(MCGlobalVariable.tempMap);
		MCGlobalVariable.msgCodeList.clear();
		MCGlobalVariable.msgCodeList.addAll(MCGlobalVariable.tempMsgCodeList);
		return groupMsgs;
	}
	
	/**
	 * 配置文件更新后进行根据数据重新进行分组
	 * @param context
	 * @param messages
	 */
	public static List<BusinessGroupMessageDTO> reSetMessage(Context context, List messages) {
		// Unlike UpdateMessageGroupId, this regroups a caller-supplied list in memory rather than
		// reading messages back by old group. The raw List is cast to BusinessMessageDTO, so any
		// other element type throws ClassCastException.
		Map<String, BusinessGroupDTO> tempMap = MCGlobalVariable.tempMap;
		Map<String, BusinessGroupDTO> oldMap = MCGlobalVariable.map;
		List<BusinessMessageDTO> businessMsgs = new ArrayList<BusinessMessageDTO>();
		List<BusinessGroupMessageDTO> groupMsgs = new ArrayList<BusinessGroupMessageDTO>();
		for (BusinessMessageDTO businessMessageDTO : (List<BusinessMessageDTO>)messages) {
			String bCode = businessMessageDTO.getBusinessCode();
			BusinessGroupDTO business = oldMap.get(bCode);
			// A value of -1 means the message is not pinned; any other value is used as the pin
			// time in milliseconds.
			long topTime = TopDBHelper.getInstance(context).getTopByID(businessMessageDTO.getMessageId(),businessMessageDTO.getLoginUserId());
			if(topTime == -1){
				businessMessageDTO.setTop(false);
				businessMessageDTO.setTopTime(null);
			}else{
				businessMessageDTO.setTop(true);
				businessMessageDTO.setTopTime(new Date(topTime));
			}
			// A business missing from the new configuration keeps its current parentId, and its
			// message is still reinserted below.
			if (tempMap.get(bCode) != null) {
				String groupId = tempMap.get(bCode).getSessionId();
				if (business != null) {//如果更改前后都不是null
					String oldGroupId = oldMap.get(bCode).getSessionId();
					// The message moves to the new group only when its parent differs from the old
					// configured group. With old group A and new group B, a message under A stays
					// under A, while one under C moves to B.
					if (!businessMessageDTO.getParentId().equals(oldGroupId)) {//如果消息当前的分组与旧配置中的分组不同
						businessMessageDTO.setParentId(groupId);
					} 
				}else{//如果更改前的配置中没有此业务
					// A business that is new to the configuration always takes its new group.
					businessMessageDTO.setParentId(groupId);
				}
			}
		}
		// The caller's objects, changed in place above, are the ones written back.
		businessMsgs.addAll((List<BusinessMessageDTO>)messages);
		BusinessMessageDBHelper.getInstance(context).resetBusiness(ContextDTO.getCurrentUserId());
		BusinessMessageDBHelper.getInstance(context).insertBusinessMessages(businessMsgs);

		//重新生成业务分组表
		List<BusinessGroupDTO> businessGroups = BusinessGroupDBHelper.getInstance(context).queryBusinessGroup();
		BusinessGroupMessageDTO groupMessage;
		for (BusinessGroupDTO businessGroupDTO : businessGroups) {
			List<BusinessMessageDTO> lMessages = BusinessMessageDBHelper.getInstance(context).queryBusinessMessages(
					ContextDTO.getCurrentUserId(), businessGroupDTO.getSessionId());
			if (lMessages.size() > 0) {
				//按消息时间排序，取最后一条作为分组的显示消息
				Collections.sort(lMessages, comparator);
				if (MessageCenterConstants.DEFAULT_GROUP_ID.equals(businessGroupDTO.getSessionId())) {
					for (BusinessMessageDTO message : lMessages) {
						groupMessage = new BusinessGroupMessageDTO();
						groupMessage.setLoginUserId(ContextDTO.getCurrentUserId());
						groupMessage.setMessageId(message.getMessageId());
						// The pinned state of default-group rows is looked up by each message's
						// own id.
						long topTime = TopDBHelper.getInstance(context).getTopByID(message.getMessageId(),message.getLoginUserId());
						if(topTime == -1){
							groupMessage.setTop(false);
							groupMessage.setTopTime(null);
						}else{
							groupMessage.setTop(true);
							groupMessage.setTopTime(new Date(topTime));
						}
						groupMessage.setMessageHead(message.getMessageHead());
						groupMessage.setMessageName(message.getMessageName());
						groupMessage.setMessageTime(message.getMessageTime());
						groupMessage.setMessageType(message.getMessageType());
						groupMessage.setMessageContent(message.getMessageContent());
						groupMessage.setGroupId(businessGroupDTO.getSessionId());
						groupMessage.setDefaultId(message.getDefaultId());
						// Unlike UpdateMessageGroupId, this also copies the bitmap head.
						groupMessage.setMessageBitmapHead(message.getMessageBitmapHead());
						groupMsgs.add(groupMessage);
					}
				} else {
					groupMessage = new BusinessGroupMessageDTO();
					BusinessMessageDTO bDto = lMessages.get(lMessages.size() - 1);
					groupMessage.setLoginUserId(ContextDTO.getCurrentUserId());
					groupMessage.setMessageId(bDto.getParentId());
					// Here the lookup uses the group id set just above, so pinning applies to the
					// group row as a whole.
					long topTime = TopDBHelper.getInstance(context).getTopByID(groupMessage.getMessageId(),groupMessage.getLoginUserId());
					if(topTime == -1){
						groupMessage.setTop(false);
						groupMessage.setTopTime(null);
					}else{
						groupMessage.setTop(true);
						groupMessage.setTopTime(new Date(topTime));
					}
					groupMessage.setMessageHead(businessGroupDTO.getIconUrl());
					groupMessage.setMessageName(businessGroupDTO.getSessionName());
					groupMessage.setMessageTime(bDto.getMessageTime());
					groupMessage.setMessageType(bDto.getMessageType());
					groupMessage.setMessageContent(bDto.getMessageContent());
					groupMessage.setGroupId(businessGroupDTO.getSessionId());
					groupMessage.setDefaultId(R.drawable.gp);
					groupMsgs.add(groupMessage);
				}
			}
		}
		BusinessGroupMessageDBHelper.getInstance(context).resetBusinessGroup(ContextDTO.getCurrentUserId());
		BusinessGroupMessageDBHelper.getInstance(context).insertBusinessGroupMessages(groupMsgs);
		// Promotes the new configuration, as in UpdateMessageGroupId.
		MCGlobalVariable.map.clear();
		MCGlobalVariable.map.putAll(MCGlobalVariable.tempMap);
		MCGlobalVariable.msgCodeList.clear();
		MCGlobalVariable.msgCodeList.addAll(MCGlobalVariable.tempMsgCodeList);
		return groupMsgs;
	}
}
