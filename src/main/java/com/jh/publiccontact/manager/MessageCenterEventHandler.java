/*
 * Bridges the message-center component and this module's local contact store. It answers the
 * message center's synchronous query with session rows built from stored visitor and system
 * conversations, deletes stored rows when a session is removed, and opens ContactDetailActivity
 * when a session is tapped. Query and destroy events are acted on only when the event's msg equals
 * this instance's code, while the delete and click handlers accept any event. The delete and click
 * handlers read their event's JSON as a serialized NewlyContactsDto, the same format the query
 * handler puts into each row's business JSON.
 */
package com.jh.publiccontact.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.message.VisitorMessageDBOperator;
import com.jh.publiccontact.util.UserBasicInfoHelper;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterEventHandler {

    /**
     * Compared with each event's msg. The constructor turns a null argument into an empty string,
     * so the equals calls below never throw.
     */
    private String code = "";

    public MessageCenterEventHandler(String code) {
        super();
        this.code = code == null ? "" : code;
    }

    /**
     * 消息中心自己定制事件 根据自己规格定制返回消息集合
     */
    public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
        // Stays null when the event belongs to another code, and is reset to null at the end if
        // nothing was added, so the caller receives null in both cases.
        Map<String, List<BusinessMessageDTO>> list = null;
        if (code.equals(event.getMsg())) {
            // Keys are business codes; only "single_chat_message" and "system_message" produce
            // entries, and other keys are ignored.
            Map<String, BusinessGroupDTO> map = event.getCode_Group();
            list = new HashMap<>();
            if (map != null) {
                BusinessMessageDTO bDto;
                // 对接公众号单聊消息（访客消息）
                if (map.containsKey("single_chat_message")) {
                    // Loads the current user's stored conversations for the visitor scene type,
                    // the same constant the click and delete handlers test for.
                    List<NewlyContactsDto> contactList = VisitorMessageDBOperator.getInstance().query(ContextDTO.getCurrentUserId(), "1920af7d-2aae-416c-a5e7-bcd108f91455", 0);
                    List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<>();
                    String sessionId = null;
                    for (NewlyContactsDto dto : contactList) {
                        bDto = new BusinessMessageDTO();
                        // Looked up inside the loop. If the key maps to null, every row is skipped
                        // but an empty list is still stored below, so the method does not return
                        // null.
                        BusinessGroupDTO businessGroupDTO = map.get("single_chat_message");
                        if (businessGroupDTO == null) {
                            continue;
                        }
                        sessionId = businessGroupDTO.getSessionId();
                        bDto.setParentId(sessionId);
                        bDto.setBusinessCode("single_chat_message");
                        // The whole contact is serialized; the delete and click handlers parse a
                        // NewlyContactsDto back from their event JSON, so the format must match.
                        bDto.setBusinessJson(GsonUtil.format(dto));
                        bDto.setLoginUserId(ContextDTO.getCurrentUserId());
                        bDto.setMessageContent(dto.getMsgContent());
                        bDto.setMessageHead(dto.getHeadsculpture());
                        // The other party's user id serves as the message id of each visitor
                        // session.
                        bDto.setMessageId(dto.getOthersideuserid());
                        // A remark stored for the other party takes precedence; when it is empty,
                        // the contact's own name is used.
                        bDto.setMessageName(UserBasicInfoHelper.getInstance().getUserRemark(dto.getLoginUserId(), dto.getOthersideuserid()));
                        if (TextUtils.isEmpty(bDto.getMessageName())) {
                            bDto.setMessageName(dto.getName());
                        }
                        bDto.setMessageTime(dto.getDate().getTime());
                        bDto.setMessageType(dto.getMsgType());
                        // Drawable resource id set as the default head image.
                        bDto.setDefaultId(R.drawable.cc_user_header);
                        businessMessageDTOs.add(bDto);
                    }
                    list.put("single_chat_message", businessMessageDTOs);

                }
                // 系统消息
                if (map.containsKey("system_message")) {
                    List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<>();
                    String sessionId = null;
                    // Only the latest system row is read, so the system group has at most one
                    // entry.
                    NewlyContactsDto sysDto = VisitorMessageDBOperator.getInstance().queryLast(ContextDTO.getCurrentUserId(), "system_msg", 0);
                    if (sysDto != null) {
                        // Overwrites the stored name before serialization, so the JSON sent to the
                        // message center carries the fixed name too.
                        sysDto.setName("系统消息");
                        bDto = new BusinessMessageDTO();
                        BusinessGroupDTO businessGroupDTO = map.get("system_message");
                        if (businessGroupDTO != null) {
                            sessionId = businessGroupDTO.getSessionId();
                            bDto.setParentId(sessionId);
                            bDto.setBusinessCode("system_message");
                            bDto.setBusinessJson(GsonUtil.format(sysDto));
                            bDto.setLoginUserId(ContextDTO.getCurrentUserId());
                            bDto.setMessageContent(sysDto.getMsgContent());
                            bDto.setMessageHead(sysDto.getHeadsculpture());
                            // A fixed id instead of a user id, so all system messages appear as
                            // one session.
                            bDto.setMessageId("system_msg");
                            bDto.setMessageName(sysDto.getName());
                            bDto.setMessageTime(sysDto.getDate().getTime());
                            bDto.setMessageType(sysDto.getMsgType());
                            bDto.setDefaultId(R.drawable.cc_ic_system_msg);
                            businessMessageDTOs.add(bDto);
                        }

                        // Stored even when the group DTO was null, which leaves an empty list.
                        // Nothing is stored when no system row exists.
                        list.put("system_message", businessMessageDTOs);
                    }

                }
            }
            // Example: a matching code with a null group map leaves the result empty, so null is
            // returned, the same as for a non-matching code.
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    /**
     * 处理消息中心发来的会话删除事件
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
        // Any exception, including a failed parse, is printed and swallowed. Every path returns
        // false.
        try {
            String json = event.getJson();
            if (!TextUtils.isEmpty(json)) {
                NewlyContactsDto contact = GsonUtil.parseMessage(json, NewlyContactsDto.class);
                String sceneType = contact.getSceneType();
                if (contact != null && !TextUtils.isEmpty(sceneType)) {
                    if ("system_msg".equals(sceneType)) {
                        // System rows are matched only by the logged-in user and the stored user
                        // status.
                        String whereClause = "logined_userid=? and user_status = ?";
                        String[] whereArgs = new String[]{ContextDTO.getCurrentUserId(), String.valueOf(contact.getUserStatus())};
                        ContactDetailHelperNew.getInstance().delete(whereClause, whereArgs, sceneType);
                    } else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)) {
                        // Visitor rows also match app id and the other party's id. The same clause
                        // and arguments delete from both the detail table and the recent-contacts
                        // table.
                        String whereClause = "logined_userid=? and  user_app_id=? and from_id=? and user_status=? ";
                        String[] whereArgs = new String[]{ContextDTO.getCurrentUserId(), contact.getUserAppId(), contact.getOthersideuserid(), String.valueOf(contact.getUserStatus())};
                        ContactDetailHelperNew.getInstance().delete(whereClause, whereArgs, sceneType);
                        NewlyContactsHelperNew.getInstance().delete(whereClause, whereArgs, sceneType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 消息中心单击事件
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        // Becomes true only for the two handled scene types, and only if no exception occurs
        // before the assignment below.
        boolean ret = false;
        try {
            String json = event.getJson();
            NewlyContactsDto contact = GsonUtil.parseMessage(json, NewlyContactsDto.class);
            String sceneType = contact.getSceneType();
            if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType) || "system_msg".equals(sceneType)) {
                Activity context = event.getContext();
                // The read flag is set on the parsed copy, which is later passed to updateRead.
                contact.setRead(true);
                // Builds the contact passed to the detail screen from the session's parsed fields.
                ContactDTO contactDTO = new ContactDTO();
                contactDTO.setName(contact.getName());
                contactDTO.setUrl(contact.getHeadsculpture());
                contactDTO.setUserid(contact.getOthersideuserid());
                contactDTO.setSceneType(contact.getSceneType());
                contactDTO.setUserAppId(contact.getUserAppId());
                contactDTO.setRealScenceType(contact.getRealScenceType());
                if ("system_msg".equals(sceneType)) {
                    Intent intent = new Intent();
                    try {
                        // The clone receives the fixed system id and name. If cloning fails, the
                        // activity still starts, but without a ContactDTO extra.
                        ContactDTO dto = contactDTO.clone();
                        dto.setUserid("system_msg");
                        dto.setName("系统消息");
                        intent.putExtra("ContactDTO", dto);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    intent.setClass(context, ContactDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("scene_type", sceneType);
                    context.startActivity(intent);
                    // The read state is updated only after startActivity returns; if the launch
                    // throws, it is not updated.
                    VisitorMessageDBOperator.getInstance().updateRead(contact);
                } else if ("1920af7d-2aae-416c-a5e7-bcd108f91455".equals(contactDTO.getSceneType())) {
                    Intent intent = new Intent(context, ContactDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("ContactDTO", contactDTO);
                    intent.putExtra("scene_type", contact.getSceneType());
                    context.startActivity(intent);
                    VisitorMessageDBOperator.getInstance().updateRead(contact);
                }
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unregisters only when the codes match, so handlers created with other codes stay registered.
     */
    public void onEvent(MessageCenterDestroyEvent event) {
        if (code.equals(event.getMsg())) {
            EventControler.getDefault().unregister(this);
        }
    }
}
