/*
 * Saves a message that was shared into a chat as a local sent record. saveToDB picks the store by
 * messageFromWhere: wechat sources build a ChatEntity for InsertData2WeiChat, communication
 * sources build a ChatMsgEntity for InsertData2Contact, and any other value saves nothing. Each
 * store implementation is looked up through ImplerControl by component and interface name on every
 * call, and the record is skipped without error when none is returned.
 */
package com.jh.common.utils;

import com.google.gson.JsonObject;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.InsertData2WeiChat;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publiccomtactinterface.InsertData2Contact;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publicshareinterface.model.ClickResultDTO;
import com.jh.util.GUID;

import java.util.Date;

public class ShareDataSaveToDB {
    
    public static void saveToDB(ClickResultDTO clickResultDTO) {
        
        // The chat type passed on is 1 for single chats and 0 for group chats. Communication
        // sources pass a scene type string instead, which saveToCommDB stores and compares.
        if ("wechat_single".equals(clickResultDTO.getMessageFromWhere())) {
            saveToWechatDB(1, clickResultDTO);
        } else if ("wechat_group".equals(clickResultDTO.getMessageFromWhere())) {
            saveToWechatDB(0, clickResultDTO);
        } else if ("communication_single".equals(clickResultDTO.getMessageFromWhere())) {
            saveToCommDB("1920af7d-2aae-416c-a5e7-bcd108f91455", clickResultDTO);
        } else if ("communication_group".equals(clickResultDTO.getMessageFromWhere())) {
            saveToCommDB("group_self_build_message", clickResultDTO);
        }
    }

    private static void saveToCommDB(String type, ClickResultDTO clickResultDTO) {
        ChatMsgEntity chatEntity = new ChatMsgEntity();
        // The scene type is stored as given; only the group string also sets the square fields
        // below.
        chatEntity.setSceneType(type);
        
        ContactDTO contactDTO = new ContactDTO();
        contactDTO.setUserid(clickResultDTO.getToUserId());
        contactDTO.setName(clickResultDTO.getToUserName());
        contactDTO.setUrl(clickResultDTO.getToUserIconUrl());
        contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
        
        chatEntity.setContactDTO(contactDTO);
        // The record is marked as the user's own and already read, and uploadGuid and msgid each
        // get a fresh GUID.
        chatEntity.setOurSelf(true);
        chatEntity.setRead(true);
        chatEntity.setUploadGuid(GUID.getGUID());
        
        // Images store the local file path with type 3 and other messages type 1; the content text
        // is set in both cases.
        if ("image".equals(clickResultDTO.getMessageType())) { // 处理图片的情况
            chatEntity.setLocalPath(clickResultDTO.getImageLocalUrl());
            chatEntity.setType(3);
        } else {
            chatEntity.setType(1);
        }
        chatEntity.setMessage(clickResultDTO.getMessageContent());
        
        if ("group_self_build_message".equals(type)) {
            chatEntity.setSquareAppId(AppSystem.getInstance().getAppId());
            // For group shares the target id is reused as the square id.
            chatEntity.setSquareId(clickResultDTO.getToUserId());
        }
        chatEntity.setUserid(ContextDTO.getUserId());
        chatEntity.setMsgid(GUID.getGUID());
        chatEntity.setComMeg(1);
        chatEntity.setDate(new Date(System.currentTimeMillis()));
        
        InsertData2Contact insertData2Contact = (InsertData2Contact) ImplerControl.getInstance()
            .getImpl("contactPublicComponent", "InsertData2Contact", null);
        
        if (insertData2Contact != null) {
            insertData2Contact.insert2Contact(chatEntity);
        }
    }

    private static void saveToWechatDB(int chatType, ClickResultDTO clickResultDTO) {
        ChatEntity entity = new ChatEntity();
        entity.setOwnerid(clickResultDTO.getOwnerId());
        // The target id fills both chatid and fromid.
        entity.setChatid(clickResultDTO.getToUserId());
        entity.setFromid(clickResultDTO.getToUserId());
        entity.setMessageid(GUID.getGUID());
        entity.setChattype(chatType);
        
        // For images the content becomes a JSON string with url and thumbnail keys, where the
        // thumbnail is derived from the same content by ShareToOthersParseUtils. Other messages
        // keep the raw content with filetype 0.
        if ("image".equals(clickResultDTO.getMessageType())) {
            entity.setFiletype(2);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("url", clickResultDTO.getMessageContent());
            jsonObject.addProperty("thumbnail",
                ShareToOthersParseUtils.getImageThumbnail(clickResultDTO.getMessageContent()));
            
            entity.setContent(jsonObject.toString());
        } else {
            entity.setFiletype(0);
            entity.setContent(clickResultDTO.getMessageContent());
        }
        
        entity.setIsfail(2);
        entity.setIsread(0);
        entity.setIssend(1);
        // The two clock reads are separate, so date and localDate can differ by a millisecond.
        entity.setDate(new Date(System.currentTimeMillis()));
        entity.setLocalDate(new Date(System.currentTimeMillis()));
        
        InsertData2WeiChat insertData2WeiChat = (InsertData2WeiChat) ImplerControl.getInstance().getImpl(
            ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "InsertData2WeiChat", null);
        if (insertData2WeiChat != null) {
            insertData2WeiChat.insert2Weichat(entity);
        }
    }
    
}
