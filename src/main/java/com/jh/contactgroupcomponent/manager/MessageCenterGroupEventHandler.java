/*
 * Links the group component to the message center through event callbacks, with each instance
 * bound to one code string. On a data query with a matching code, it reads the local group
 * database and builds BusinessMessageDTO lists keyed by business code: one entry per self-built
 * group conversation, and one for the newest group notice. Delete and click events carry
 * NewlyContactsDto JSON, and the handler acts on its scene type, either removing local rows or
 * opening the matching screen through GroupManager. A destroy event with the matching code
 * unregisters the instance from EventControler, which ends all further callbacks.
 */
package com.jh.contactgroupcomponent.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.database.GroupDBOperator;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.notice.GroupNoticeMessageListActivity;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterGroupEventHandler {

	/**
	 * This is the message center code the instance answers to. A null code becomes an empty
	 * string, so the equals checks below never run on null.
	 */
	private String code = "";
	public MessageCenterGroupEventHandler(String code){
		this.code = code == null ? "" : code;
		
	}
	
	// 被消息中心调用获取交流信息，设置到上面
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		// Queries whose msg differs from code get null without touching the database.
		if (code.equals(event.getMsg())) {
			
			Map<String,BusinessGroupDTO> code_Group = event.getCode_Group();
			Map<String, List<BusinessMessageDTO>> business_Message = new HashMap<String, List<BusinessMessageDTO>>();
			if (code_Group != null) {

				String loginedUserId = ContextDTO.getCurrentUserId();
				
				// 群聊
				if(code_Group.containsKey("group_chat_message")){
					
					// Each time this branch runs, it deletes the user's free-topic square data
					// before the self-built group conversations are read.
					GroupDBOperator.getInstance().deleteAllFreeTopicSquareDatas(loginedUserId);
					List<NewlyContactsDto> newlyContactsDTOs = GroupDBOperator
							.getInstance().querySelfBuildGroupNewlyContacts(
									ContextDTO.getCurrentUserId(),
									"group_self_build_message");
					if (newlyContactsDTOs != null && newlyContactsDTOs.size() > 0) {
						List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>() ;
						for(NewlyContactsDto newlyContactsDTO : newlyContactsDTOs){
							String url = "";
							String name = "";
							// Icon and name come from the stored group info. When the square id
							// has no info, both stay empty strings.
							QueryUserGroupDTO queryUserGroupDTO = GroupInfoHelper
									.getInstance(
											AppSystem.getInstance()
													.getContext())
									.getGroupInfo(
											newlyContactsDTO.getSquareId());
							if (queryUserGroupDTO != null) {
								url = queryUserGroupDTO.getIcon();
								name = queryUserGroupDTO.getName();
							}
							
							BusinessMessageDTO bDto = new BusinessMessageDTO();
							// The stored square name is kept; the group info name fills in only
							// when it is empty. It is written back into the DTO before
							// serializing, so businessJson carries the filled name.
							newlyContactsDTO.setSquareName(TextUtils.isEmpty(newlyContactsDTO.getSquareName())?name:newlyContactsDTO.getSquareName());
							bDto.setBusinessJson(GsonUtil.format(newlyContactsDTO));
							BusinessGroupDTO businessGroupDTO = code_Group.get("group_chat_message");
							// If the key maps to null, the row is skipped because no session id
							// exists to parent it. The lookup gives the same result for every row,
							// so either all rows are added or none are.
							if(businessGroupDTO != null){
								String sessionId = businessGroupDTO.getSessionId();
								bDto.setParentId(sessionId);
								bDto.setBusinessCode("group_chat_message");
								bDto.setLoginUserId(ContextDTO.getCurrentUserId());
								bDto.setMessageContent(newlyContactsDTO.getMsgContent());
								bDto.setMessageHead(url);
								bDto.setMessageId(newlyContactsDTO.getSquareId());
								
								bDto.setMessageName(TextUtils.isEmpty(newlyContactsDTO.getSquareName())?name:newlyContactsDTO.getSquareName());
								// Precondition: every stored conversation has a date, because
								// getTime() is called on it directly.
								bDto.setMessageTime(newlyContactsDTO.getDate().getTime());
								bDto.setMessageType(newlyContactsDTO.getMsgType());
								bDto.setDefaultId(R.drawable.cc_ic_chat_square);
								businessMessageDTOs.add(bDto);
							}
						}
						// The list is put even when every row was skipped, so the map can hold an
						// empty list under this key and onEventSync then returns it rather than
						// null.
						business_Message.put("group_chat_message", businessMessageDTOs);
					}
				}
						
				//群通知
				if(code_Group.containsKey("group_notice_message")){
					String sceneType = "group_notice_message";
					//只显示最新一条
					List<BusinessMessageDTO> msgDTOs = new ArrayList<BusinessMessageDTO>();
					NewlyContactsDto groupNoticeDTO = GroupDBOperator.getInstance()
							.queryLast(loginedUserId, sceneType, 0);
					if (groupNoticeDTO != null) {
						
						// The name is replaced with a fixed label before serializing, so the JSON
						// and the message name both show it.
						groupNoticeDTO.setName("群通知");
			
						BusinessMessageDTO bDto = new BusinessMessageDTO();
						BusinessGroupDTO businessGroupDTO = code_Group.get("group_notice_message");
						if(businessGroupDTO != null){
							String sessionId = businessGroupDTO.getSessionId();
							bDto.setParentId(sessionId);
							bDto.setBusinessCode("group_notice_message");
							bDto.setBusinessJson(GsonUtil.format(groupNoticeDTO));
							bDto.setLoginUserId(ContextDTO.getCurrentUserId());
							bDto.setMessageContent(groupNoticeDTO.getMsgContent());
							bDto.setMessageHead("");
							// The scene type serves as message id, which gives the notice entry
							// one fixed slot instead of one per group.
							bDto.setMessageId("group_notice_message");
							bDto.setMessageName(groupNoticeDTO.getName());
							bDto.setMessageTime(groupNoticeDTO.getDate().getTime());
							bDto.setMessageType(groupNoticeDTO.getMsgType());
							bDto.setDefaultId(R.drawable.cc_group_notice_bg);
							msgDTOs.add(bDto);
							business_Message.put("group_notice_message",msgDTOs);
						}
						
					}
				}
				
				
			}
			
			
			// An empty result is reported as null rather than an empty map. This happens, for
			// example, when neither key is present or the database has no rows.
			if(business_Message.isEmpty()){
				return null;
			}else{
				return business_Message;
			}
		}
		return null;
	}

    /**
     * Returns true only when the JSON parses to a DTO whose scene type is one of the two group
     * types and the deletes finish. Notices are removed for the whole user and app rather than per
     * group, which matches the single notice entry built in onEventSync. A self-built group loses
     * both its chat detail rows and its conversation row, selected by user and square id. Empty
     * JSON, other scene types and any exception give false.
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
    	try {
        	String json =  event.getJson();
        	if (!TextUtils.isEmpty(json)) {
        		NewlyContactsDto newly = GsonUtil.parseMessage(json, NewlyContactsDto.class);
    			if(newly != null && !TextUtils.isEmpty(newly.getSceneType())){
    				 try {
    					 String squareId = newly.getSquareId();
    					 String sceneType = newly.getSceneType();
    					 if("group_notice_message".equals(sceneType)){
    					    	String where = "logined_userid=? and user_app_id = ? ";
    					    	String[] values = new String[] { ContextDTO.getCurrentUserId(),AppSystem.getInstance().getAppId()};
    					    	NewlyContactsHelperNew.getInstance().delete(where, values, sceneType);
    					    	return true;
    						}else if("group_self_build_message".equals(sceneType)){
    					    	String where = "logined_userid=? and square_id = ? ";
    					    	String[] values = new String[] { ContextDTO.getCurrentUserId(),squareId };
    					    	ContactDetailHelperNew.getInstance().delete(where, values, sceneType);
    					    	NewlyContactsHelperNew.getInstance().delete(where, values, sceneType);
    					    	return true;
    						}
					} catch (Exception e) {
						e.printStackTrace();
					}

    			}
        	}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
	/**
	 * If parsing gives null, the first getter throws inside the try and the method returns false.
	 */
	public boolean onEventPostPro(BusinessMessageClickEvent event) {
		try {
			String json = event.getJson();
			Activity context = event.getContext();
			NewlyContactsDto newContact = GsonUtil.parseMessage(json, NewlyContactsDto.class);
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setName(newContact.getName());
			contactDTO.setUrl(newContact.getHeadsculpture());
			contactDTO.setUserid(newContact.getOthersideuserid());
			contactDTO.setSceneType(newContact.getSceneType());
			contactDTO.setUserAppId(newContact.getUserAppId());
			contactDTO.setRealScenceType(newContact.getRealScenceType());
			String squareName = newContact.getSquareName();
			String squareId = newContact.getSquareId();
			// Notices open the notice list with the ContactDTO copy. Self-built groups open the
			// group detail with their scene type and are then marked read. Square messages open
			// the detail as a special app square only when the DTO has a square app id, and the
			// square topic is then marked read. Any other scene type returns false.
			if("group_notice_message".equals(contactDTO.getSceneType())){
				Intent intent = new Intent(context,GroupNoticeMessageListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", newContact.getSceneType());
				context.startActivity(intent);
				return true;
			}else if("group_self_build_message".equals(contactDTO.getSceneType())){
				GroupManager.getInstance().startActivity(context, squareId, squareName,true,contactDTO.getSceneType());
				GroupDBOperator.getInstance().updateRead(newContact);
				return true;
			}else if("square_msg".equals(contactDTO.getSceneType())){
				boolean isSpecialAppSquare = false;
				if(!TextUtils.isEmpty(newContact.getSquareAppId())){
					isSpecialAppSquare = true;
				}
				GroupManager.getInstance().startActivity(context, squareId, squareName,isSpecialAppSquare);
				AdvertiseSetting.getInstance().setSquareTopicIsRead(ContextDTO.getCurrentUserId(),squareId, true);
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * After unregistering, this instance gets no further events from EventControler.
	 */
	public void onEvent(MessageCenterDestroyEvent event) {
		if (code.equals(event.getMsg())) {
			EventControler.getDefault().unregister(this);
		}
	}


	/**
	 * Only self-built group results are acted on. The detail opens with the application context,
	 * which works because startActivity adds NEW_TASK. A null parsed entity or contact makes a
	 * getter throw, and the exception is printed and ignored.
	 */
	public void onEvent(ContactSearchItemClickEvent event){
		if(event != null){
			event.getBelongGroup();
			String json = event.getJson();
			
			ChatMsgEntity chatMsgEntity = GsonUtil.parseMessage(json, ChatMsgEntity.class);
			try {
				ContactDTO contactDTO = new ContactDTO();
				contactDTO.setName(chatMsgEntity.getContactDTO().getName());
				contactDTO.setUrl(chatMsgEntity.getContactDTO().getUrl());
				contactDTO.setUserid(chatMsgEntity.getContactDTO().getUserid());
				contactDTO.setSceneType(chatMsgEntity.getSceneType());
				contactDTO.setUserAppId(chatMsgEntity.getContactDTO().getUserAppId());
				contactDTO.setRealScenceType(chatMsgEntity.getContactDTO().getRealScenceType());
				String squareName = chatMsgEntity.getSquareName();
				String squareId = chatMsgEntity.getSquareId();
				if("group_self_build_message".equals(contactDTO.getSceneType())){
					GroupManager.getInstance().startActivity(AppSystem.getInstance().getContext(), squareId, squareName,true,contactDTO.getSceneType());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
