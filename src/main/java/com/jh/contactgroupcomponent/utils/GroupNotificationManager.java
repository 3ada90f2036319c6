/*
 * Builds and posts a status-bar notification for an incoming group chat message or group notice,
 * merging it with earlier pending notifications kept by NotificationUtilAdviews. Each call appends
 * the message to that shared list and picks one target screen for the whole stack: a group chat,
 * the group notice list, or a general message home page once messages of mixed origin pile up. The
 * chosen type is written back to NotificationUtilAdviews, so each result depends on the calls
 * before it. The pending intent, the title and the body text all follow from that type and from
 * how many messages are pending.
 */
package com.jh.contactgroupcomponent.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.contactgroupcomponent.notice.GroupNoticeMessageListActivity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.NotificationUtilAdviews;

import java.util.List;

/**
 * 群通知管理类
 *
 */
public class GroupNotificationManager {

    /**
     * Created on the first getInstance call; the check inside the lock stops two racing callers
     * from each building one.
     */
    public static GroupNotificationManager instance;
    /**
     * Class name of the general message screen, filled from AdvertiseSetting the first time it is
     * needed and cached afterwards.
     */
    private String mainContactActivity;

    public static GroupNotificationManager getInstance() {
        if (null == instance) {
            synchronized (GroupNotificationManager.class) {
                if (null == instance) {
                    instance = new GroupNotificationManager();
                }
            }
        }
        return instance;
    }

    public void setNotification(MessageBody dto) {
        NotificationUtilAdviews.getInstance().init();
        // A message without an app id is treated as belonging to this app.
        if (TextUtils.isEmpty(dto.getUserAppid())) {
            dto.setUserAppid(AppSystem.getInstance().getAppId());
        }
        String name = dto.getUserName();
        List<MessageBody> list = NotificationUtilAdviews.getInstance()
                .getNotificationChatMsgList();
        MessageBody chatmsadto = new MessageBody();
        // The last pending message is used to test whether the new one belongs to the same group;
        // when nothing is pending it stays an empty MessageBody.
        if (list.size() > 0) {
            chatmsadto = list.get(list.size() - 1);
        }

        // 2: 群聊, 6: 通用消息页, 10: 群通知
        int intoType = NotificationUtilAdviews.getInstance().getIntoType();
        // -1 means no type has been chosen yet. A message with a squareId starts a group-chat
        // stack (2), a group-notice scene starts a notice stack (10), and anything else stays -1,
        // which matches no switch case below.
        if (intoType == -1) {
            String squareId = dto.getSquareId();
            if (!TextUtils.isEmpty(squareId)) {
                intoType = 2;
            } else {
                if ("group_notice_message".equals(dto.getSceneType())) {
                    intoType = 10;
                }
            }
        } else if (intoType == 2) {
            String squareId = dto.getSquareId();
            if (TextUtils.isEmpty(squareId)
                    || !squareId.equals(chatmsadto.getSquareId())) {
                intoType = 6;
            }
        } else if (intoType == 10) {
            // Any non-notice message arriving on a notice stack turns it into the general type.
            if (!"group_notice_message".equals(dto.getSceneType())) {
                intoType = 6;
            }
        } else {
            // Every other stored value, including 6 itself, resolves to 6, so a mixed stack stays
            // general until the stored type is reset elsewhere.
            intoType = 6;
        }
        NotificationUtilAdviews.getInstance().setIntoType(intoType);
        // Added after the type check so the comparison above used the previous last message; the
        // count below includes this new one.
        list.add(dto);
        int mNumberMessage = list.size();
        Intent mIntent = null;
        String content = "";
        ContactDTO mContactDTO = new ContactDTO();
        switch (intoType) {
            case 6:
                try {
                    mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(TextUtils.isEmpty(mainContactActivity)){
                        String mainActivityCode = AdvertiseSetting.getInstance().getMsgHomePaper();
                        mainContactActivity = mainActivityCode;
                    }
                    // If the class cannot be loaded, the exception is logged and the intent keeps
                    // its flags but gets no target class.
                    Class<?> cls  =Class.forName(mainContactActivity);
                    mIntent.setClass(AppSystem.getInstance().getContext(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: with three pending messages the title becomes "新消息" and the body reads
                // "您有3条新消息"; with a single message the body stays empty and only the sender name
                // shows.
                if (mNumberMessage > 1) {
                    content = "您有" + mNumberMessage + "条新消息";
                    name = "新消息";
                }
                if (TextUtils.isEmpty(name)) {
                    name = "手机网友";
                }
                break;
            case 10:
                // 跳转到群通知
                mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("fromType", 1);
                mIntent.putExtra("scene_type", dto.getSceneType());
                try {
                    Class<?> cls = GroupNoticeMessageListActivity.class;
                    mIntent.setClass(AppSystem.getInstance().getContext(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mNumberMessage > 1) {
                    content = "您有" + mNumberMessage + "条新消息";
                } else {
                    content = setSingleContactNotify(dto);
                }

                // Here name is still the sender's name; the group-notice label is used only when
                // it is missing.
                if (TextUtils.isEmpty(name)) {
                    name = "群通知";
                }
                break;
            case 2:
                // For a group chat the title is the group name, replacing the sender name.
                name = dto.getSquareName();
                // Only null falls back to the generic label; an empty group name is kept as is.
                if (name == null) {
                    name = "群聊";
                }
                mContactDTO.setName(name);
                mContactDTO.setUserid(dto.getSquareId());
                mContactDTO.setUserAppId(dto.getUserAppid());
                mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("scene_type", dto.getSceneType());
                // Both an action and an explicit class are set; the explicit class decides which
                // activity opens.
                mIntent.setAction("com.jh.notify.contactdetail");
                // True only when the message carries its own square app id.
                boolean isSpecialAppSquare = false;
                if (!TextUtils.isEmpty(dto.getSquareAppid())) {
                    isSpecialAppSquare = true;
                }
                mIntent.putExtra("squareid", dto.getSquareId());
                mIntent.putExtra("isSpecialAppSquare", isSpecialAppSquare);
                mIntent.putExtra("squareName", name);
                mIntent.putExtra("fromType", 1);
                mIntent.putExtra("ContactDTO", mContactDTO);
                try {
                    Class<?> cls = ContactDetailActivity.class;
                    mIntent.setClass(AppSystem.getInstance().getContext(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mNumberMessage > 1) {
                    content = "您有" + mNumberMessage + "条新消息";
                } else {
                    content = setSingleContactNotify(dto);
                }
                break;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on each call, so the notification always opens the latest target.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                AppSystem.getInstance().getContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtilAdviews.getInstance().setPendingIntent(mPendingIntent);
        String businessType;
        // Only the group-notice scene gets its own business type; every other message is reported
        // as group chat.
        if ("group_notice_message".equals(dto.getSceneType())) {
            businessType = "group_notice_message";
        } else {
            businessType = "group_chat_message";
        }
        NotificationUtilAdviews.getInstance().showNotification(content, name,
                businessType, mIntent);
    }

    /**
     * 设置当只有一条联系人消息时的通知栏内容
     *
     * @param dto
     * @return
     */
    private String setSingleContactNotify(MessageBody dto) {
        // Media types map to fixed placeholder labels, any other type uses the message text, and
        // empty text yields an empty string.
        String content = "";
        // 2: 语音, 3/82/83: 图片, 84: 名片
        if (dto.getType() == 2) {
            content = "[语音]";
        } else if (dto.getType() == 3
                || dto.getType() == 82
                || dto.getType() == 83) {
            content = "[图片]";
        } else if (dto.getType() == 84) {
            content = "[名片]";
        } else {

            String receiveMsgbody = dto.getMessage();
            if (!TextUtils.isEmpty(receiveMsgbody)) {
                content = receiveMsgbody;
            }
        }
        return content;
    }

}
