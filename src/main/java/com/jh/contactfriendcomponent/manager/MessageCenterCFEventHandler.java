/*
 * Connects friend-notice conversations to a message center through four event handlers. A query
 * event builds one message-center entry from the latest stored friend-notice contact row. That
 * entry carries the whole contact DTO as JSON, which the click and delete handlers parse back to
 * read its scene type. Clicking opens the friend-notice page, deleting clears the pin settings,
 * notice records and contact row, and a destroy event unregisters the handler. The query, click
 * and destroy handlers act only when the event's message equals the code given to the constructor;
 * the delete handler does not check it.
 */
package com.jh.contactfriendcomponent.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.ui.FriendsNoticeMessageActivity;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterCFEventHandler {

    /**
     * Key that events must match to be handled; the constructor turns null into "", so the field
     * is never null and equals() on it cannot throw.
     */
    private String code = "";

    public MessageCenterCFEventHandler(String code) {
        if (code == null) {
            code = "";
        }
        this.code = code;
    }

    // 返回好友通知会话,供消息中心显示
    public Map<String, List<BusinessMessageDTO>> onEventSync(
            MessageCenterQueryDataEvent event) {
        // Events for another code fall through to the null return at the end, so the caller sees
        // null both for foreign events and for "no data".
        if (code.equals(event.getMsg())) {
            Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
            Map<String, List<BusinessMessageDTO>> map = new HashMap<String, List<BusinessMessageDTO>>();
            if (code_Group != null) {
                if (code_Group.containsKey("friend_notice_message")) {
                    // Selects the current user's friend-notice rows with user_status 0, newest
                    // chat_date first; queryLast yields a single DTO or null.
                    String where = "logined_userid=? and user_status=? and scene_type=? order by chat_date  desc ";
                    String[] selectargs = new String[] {
                            ContextDTO.getCurrentUserId(), String.valueOf(0),
                            "friend_notice_message" };
                    NewlyContactsDto friendsDto = NewlyContactsHelperNew
                            .getInstance().queryLast(where, selectargs, null,
                                    null, null, null);
                    if (friendsDto != null) {
                        // Setting the display title before serializing makes both the JSON payload
                        // and the message name carry it.
                        friendsDto.setName("好友通知");
                        List<BusinessMessageDTO> messageList = new ArrayList<BusinessMessageDTO>();
                        BusinessMessageDTO bDto = new BusinessMessageDTO();
                        // The click and delete handlers below parse this JSON back into a
                        // NewlyContactsDto and branch on its scene type, which is
                        // friend_notice_message for rows matched by the query above.
                        bDto.setBusinessJson(GsonUtil.format(friendsDto));
                        BusinessGroupDTO businessGroupDTO = code_Group.get("friend_notice_message");
                        // The entry is filled and stored only when the group map holds a DTO under
                        // the friend-notice key; if it doesn't, the map stays empty and null is
                        // returned.
                        if (businessGroupDTO != null){
                            String  sessionId = businessGroupDTO.getSessionId();
                            bDto.setParentId(sessionId);
                        bDto.setBusinessCode("friend_notice_message");
                        bDto.setLoginUserId(ContextDTO.getCurrentUserId());
                        bDto.setMessageContent(friendsDto.getMsgContent());
                        bDto.setMessageHead("");
                        // Message id and business code are both the fixed scene key, so each user
                        // gets at most one friend-notice entry.
                        bDto.setMessageId("friend_notice_message");
                        bDto.setMessageName(friendsDto.getName());
                        // Message time is the row date in epoch milliseconds, so the row's date
                        // must be non-null here.
                        bDto.setMessageTime(friendsDto.getDate().getTime());
                        bDto.setMessageType(friendsDto.getMsgType());
                        bDto.setDefaultId(R.drawable.cc_friend_notice_bg);
                        messageList.add(bDto);
                        map.put("friend_notice_message", messageList);
                    }
                }
                }
            }
            // An empty map is turned into null so callers need only a null check.
            if (!map.isEmpty()) {
                return map;
            }
        }
        return null;
    }


    /**
     * Returns true only when the click was consumed by opening the friend-notice page; other codes
     * or scene types return false so other handlers can take the event.
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        if (!code.equals(event.getMsg())) {
            return false;
        }
        String json = event.getJson();
        NewlyContactsDto newlyContactsDto = GsonUtil.parseMessage(json,
                NewlyContactsDto.class);
        String sceneType = newlyContactsDto.getSceneType();
        if ("friend_notice_message".equals(sceneType)) {
            // 好友通知消息页面
            Activity activity = event.getContext();
            Intent intent = new Intent(activity,
                    FriendsNoticeMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Returns false in every case, even after a successful delete; the result does not tell the
     * caller whether anything was removed.
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
        String json = event.getJson();
        if (!TextUtils.isEmpty(json)) {
            NewlyContactsDto contactsDto = GsonUtil.parseMessage(json,
                    NewlyContactsDto.class);
            if (contactsDto != null) {
                if (!TextUtils.isEmpty(contactsDto.getSceneType())) {
                    String sceneType = contactsDto.getSceneType();
                    if ("friend_notice_message".equals(sceneType)) {
                        // Setting and database failures are caught and printed so they never
                        // propagate out of the delete event.
                        try {
                            String currentId = ContextDTO.getCurrentUserId();
                            AdvertiseSetting advertise = AdvertiseSetting
                                    .getInstance();
                            if ("friend_notice_message".equals(sceneType)) {
                                // Pin flag and pin time are reset before the records are removed,
                                // so a friend-notice session created later does not come back
                                // pinned.
                                advertise.setFriendNoticeIsTop(currentId, false);
                                advertise.setFriendNoticeTopTime(currentId, "");
                                FriendsNoticeDBHelper.getInstance()
                                        .deleteFriendsNotice(currentId);
                                String where = "logined_userid= ? and scene_type= ?";
                                String[] args = new String[] {
                                        ILoginService.getIntance()
                                                .getLastUserId(),
                                        "friend_notice_message" };
                                // Removing the contact row means a later query event finds no
                                // friend-notice row and returns null.
                                NewlyContactsHelperNew.getInstance().delete(
                                        where, args, null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        return false;
    }

    /**
     * Stops further event delivery to this handler once the message center with the same code is
     * destroyed.
     */
    public void onEvent(MessageCenterDestroyEvent event) {
        if (code.equals(event.getMsg())) {
            EventControler.getDefault().unregister(this);
        }
    }
}
