/*
 * Answers message-center events for the member-message business named by the code given at
 * construction. onEventSync loads the current user's stored member messages and wraps them as
 * BusinessMessageDTOs under the "members_message" key. onEventPostPro parses an entry's JSON back
 * to a MessageDTO and deletes that row. onEvent unregisters this handler from EventControler when
 * a destroy event carries the matching code. Query and destroy events whose msg differs from the
 * code get null or are ignored.
 */
package com.jh.webmessagecomponent.members;

import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.members.db.MembersMessageDbHelper;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.utils.WebContacts;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 消息中心查询消息数据控制器
 */

public class MessageCenterMemberEventHandler {
    private String code="";
    public MessageCenterMemberEventHandler(String code){
        // A null code becomes "", so the equals calls on this field below never throw.
        this.code=(code==null? "":code);
    }
    /**
     * @Description: 查询某个业务放下下的所有消息
     * @param event : 事件，msgCode为该业务分类对应的code
     */
    public Map<String,List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event){
        if(this.code.equals(event.getMsg())){
            Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
            Map<String, List<BusinessMessageDTO>> messageMap = new HashMap<String,List<BusinessMessageDTO>>();
            if(code_Group != null){
                // Messages are read for the login service's user id, while each entry below is
                // tagged with ContextDTO's current user id.
                List <MessageDTO>messageDTOs = MembersMessageDbHelper.getInstance().selectAll(ILoginService.getIntance().getLoginUserId());
                List<BusinessMessageDTO> bMessageDtos = new ArrayList<BusinessMessageDTO>();
                for(MessageDTO messageDTO : messageDTOs){

                    // Every row is grouped under this one fixed code, so the result has at most
                    // one key. If the group map lacks that key, no entries are built.
                    String msgCode = "members_message";
                    
                    if(code_Group.containsKey(msgCode)){
                        if(messageDTO == null){
                            continue;
                        }
                        BusinessMessageDTO bDto = new BusinessMessageDTO();
                        BusinessGroupDTO businessGroupDTO = code_Group.get(msgCode);
                        // When the group for the code is null, the entry is skipped, but the list,
                        // possibly empty, is still put under the key.
                        if(businessGroupDTO != null){
                            String sessionId = businessGroupDTO.getSessionId();
                            bDto.setParentId(sessionId);
                            bDto.setBusinessCode(msgCode);
                            bDto.setBusinessJson(GsonUtil.format(messageDTO));
                            bDto.setLoginUserId(ContextDTO.getCurrentUserId());
                            bDto.setMessageContent(messageDTO.getVIPContent());
                            bDto.setMessageHead("");
                            bDto.setMessageId(messageDTO.getMsgId());
                            bDto.setMessageName(WebContacts.MEMBERSMESSAGE_NAME);
                            bDto.setMessageTime(messageDTO.getCreateTime());
                            // Fixed fields: message type 1, an empty head, the members title and
                            // the members icon as default image.
                            bDto.setMessageType(1);
                            bDto.setDefaultId(R.drawable.web_members_icon);
                            bMessageDtos.add(bDto);
                        }
                        messageMap.put(msgCode, bMessageDtos);
                    }
                }
            }
            // An empty map becomes null, so callers see null both for another code and when
            // nothing was grouped.
            if(messageMap.isEmpty()){
                messageMap = null;
            }
            return messageMap;
            
        }else{
            return null;
        }
    }
    
    /**
     * @Description: 消息中心删除单条消息
     * @param event
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event){
        // The result is true when deleteMsg returns without throwing. Since deleteMsg prints its
        // own errors, true does not show that a row matched.
        boolean isDelete = false;
        try{
            String jsonString = event.getJson();
            if(!TextUtils.isEmpty(jsonString)){
            	// The JSON is the Gson form stored as business JSON, so its msgId field names the
            	// row to delete.
            	MessageDTO messageDTO = GsonUtil.parseMessage(jsonString, MessageDTO.class);
                String msgId = messageDTO.getMsgId();
                if (messageDTO == null || TextUtils.isEmpty(msgId)){
                    return isDelete;
                }
                try {
                	// Deletion uses ContextDTO's current user id as the owner to match.
                	MembersMessageDbHelper.getInstance().deleteMsg(ContextDTO.getCurrentUserId(), msgId);
                    isDelete = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            // Any parse or other error leaves the result false.
            e.printStackTrace();
        }
        return isDelete;
    }
    
    /**
     * @Description: 销毁EventBus
     * @param event
     */
    public void onEvent(MessageCenterDestroyEvent event){
        if(this.code.equals(event.getMsg())){
            // Unregistering this instance stops further events reaching it; destroy events with
            // another code leave it registered.
            EventControler.getDefault().unregister(this);
        }
    }
}
