/*
 * Builds and posts Android status-bar notifications for incoming chat messages and company
 * messages, and inflates an empty-list placeholder for list screens. One instance, created through
 * getInstance, holds the context, the NotificationManager and the DAOs. Each show method cancels
 * its own earlier notification and reads the current user's unread counts from SummaryDao. It then
 * picks a title, text and large icon and passes them to createNotification. That method stores the
 * built Notification in a shared field, which the show method then posts with notify. Chat
 * notifications use the id_2 key and company messages use companyId, so each kind replaces only
 * its own earlier notification. The no-data helpers are static and do not use the instance.
 */
package com.jh.ccp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.app.util.CommonUtils;
import com.jh.platformComponentInterface.model.MessageItemModel;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NotifcationUtils {
    /**
     * Context from the first getInstance call, kept for the life of the singleton and used for
     * resources, DAOs and pending intents.
     */
    private Context context;
    /**
     * Written by createNotification and read by the notify call that follows it in the same show
     * method, so those two steps must stay in that order. Every caller shares this field.
     */
    private Notification notification;
    private NotificationManager manager;
    /**
     * Layout resource ids reused as notification ids. id_2 keys chat notifications, companyId keys
     * company messages and applyOrgId keys apply notices. A cancel only removes a notification
     * posted with the same value.
     */
    private int id_2 = R.layout.notifcation_layout;
    private int shreId = R.layout.abs__action_bar_home;
    private int companyId = R.layout.ccp_view_message_layout;
    private int applyOrgId = R.layout.notifcation_layout_apply;
    /**
     * Lazily created by getInstance and kept for the process lifetime.
     */
    private static NotifcationUtils instance = null;

    String temp;
    /**
     * Overwritten by each show method that reaches a ticker assignment, so it holds whatever the
     * last such call produced.
     */
    private String tickerText;
    private GroupDao groupDao;
    private UserInfoDao userDao;
    /**
     * Current user id, refreshed at the start of every show method. createNotification and
     * createNotificationSystem read it for the quiet-time, sound and vibration settings, so they
     * depend on a show method having set it first.
     */
    private String ownerid;

    /**
     * Private, so instances only come from getInstance. Emoji data is loaded through EmojiUtil
     * once, when the singleton is built.
     */
    private NotifcationUtils(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        groupDao = GroupDao.getInstance(context);
        userDao = UserInfoDao.getInstance(context);
        EmojiUtil.getInstace().getEmojiDatas(context);
    }

    /**
     * Synchronized so two threads cannot each build an instance. Once the instance exists, the
     * context passed on later calls is ignored.
     */
    public synchronized static NotifcationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotifcationUtils(context);
        }
        return instance;
    }

    /**
     * Posts or replaces the single chat notification for a newly arrived message, summarising
     * either this chat or all chats with unread messages.
     */
    public void showNotifcation(MessageSummary messageSummary) {
        // Removes the previous chat notification first, so only one chat notification stands at a
        // time.
        manager.cancel(id_2);
        String nameOneMessage = "";// 一个联系人发来一条信息时，显示的提示消息
        String time = TimeUtils.formatDateTime(messageSummary.getMessageDate(),
                context);
        String title = "";// 标题
        String name = "";// 对方的名称
        String message = "";// 消息概要
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);// 头像
        String chatid = messageSummary.getChatid();
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        SummaryDao summaryDao = SummaryDao.getInstance(context);
        // Unread counts per chat id for the current user. One is added for this chat before any
        // totals are taken. Example: {a=2, b=1} with a message for a becomes {a=3, b=1}, and a
        // message for a new chat c adds c=1.
        HashMap<String, Integer> composition = summaryDao.findUnReadSummary(ownerid);
        if (composition.containsKey(chatid)) {
            int count = composition.get(chatid);
            composition.put(chatid, count + 1);
        } else {
            composition.put(chatid, 1);
        }
        int chattype = messageSummary.getChattype();
        // Tapping the notification opens ChatActivity on this chat, which is identified by the
        // chatId and chatType extras.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatId", chatid);
        intent.putExtra("chatType", chattype);
        // Type 0 is a group chat, which takes its name from the group record and its icon from the
        // member list. Any other type is treated as a one-to-one chat keyed by chatid.
        if (chattype == 0) {// 群聊
            GroupInfoDTO groupInfoDTO = groupDao.findGroup(ownerid, chatid);
            if (groupInfoDTO != null) {
                name = groupInfoDTO.getGroupName();
                String members = groupInfoDTO.getMembers();
                bitmap = showGroupHeader(members);
            }
        } else {
            UserInfoDTO userInfoDTO = userDao.getUserInfo(chatid);
            if (userInfoDTO != null) {
                name = userInfoDTO.getName();
                String url = userInfoDTO.getHeaderIcon();
                bitmap = showUserHeader(url, chatid);
            }
        }

        // Falls back to the app name when no group or user record was found or its name is empty.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.app_name);
        }
        int size = composition.size();
        // More than one chat has unread messages. Example: {a=3, b=1} gives size 2 and totalCount
        // 4, so the title is the app name plus the n-message ticker and the text is formatted with
        // 2 and 4. The icon resets to the app icon because no single chat applies.
        if (size > 1) {// 接收到多个会话的消息
            int totalCount = 0;
            Iterator<String> iterator = composition.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                totalCount = totalCount + composition.get(key);
            }
            tickerText = String.format(
                    context.getString(R.string.str_recive_n_message), totalCount);
            title = context.getString(R.string.app_name) + tickerText;
            message = format(R.string.str_recive_n_user_message, size,
                    totalCount);
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon);
        } else {// 一个会话的消息
            // The map holds chatid because it was put above. A count above one shows only the chat
            // name and the count, with no message preview.
            int count = composition.get(chatid);
            if (count > 1) {// 接收到多条消息

                title = name;
                message = format(R.string.str_recive_n_message, count);
            } else {// 接收到1条消息
                // Exactly one unread message, so its content is previewed.
                tickerText = context.getString(R.string.str_recive_1_message);
                title = name + tickerText;
                int msgFileType = messageSummary.getFiletype();
                String content = messageSummary.getContent();
                String fromUserId = messageSummary.getFromid();

                String fromUserName = "";
                // In a group, the sender's name and a colon are prefixed when the sender id is
                // present, differs from the group id and has a non-empty name in the user table.
                if (chattype == 0
                        && !TextUtils.isEmpty(fromUserId)
                        && !fromUserId.equals(chatid)) {
                    UserInfoDTO userInfo = userDao.getUserInfo(fromUserId);
                    if (userInfo != null) {
                        fromUserName = userInfo.getName();
                        if (!TextUtils.isEmpty(fromUserName)) {
                            fromUserName = fromUserName + ":";
                        }
                    }

                }

                // File type 0 is text, which is run through emoji conversion. Other types become a
                // label from StringUtils.fileTypeFormat, and type 7 also gets emoji conversion on
                // that result.
                if (msgFileType == 0) {// 文本表情
                    content = EmojiUtil.getInstace().getEmojiText(context,
                            content);
                } else {// 文件类型转换
                    content = StringUtils.fileTypeFormat(context,
                            msgFileType, content);
                    if (7 == msgFileType) {
                        content = EmojiUtil.getInstace().getEmojiText(context,
                                content);
                    }
                }
                message = fromUserName + content;

            }
        }

        // Becomes the ticker text in createNotification. It is built from the resolved name with
        // the one-message wording in every branch.
        nameOneMessage = name + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);
        // Posting under id_2 replaces any chat notification already shown.
        manager.notify(id_2, notification);
    }

    /**
     * Follows the same steps as showNotifcation(MessageSummary), except that the unread entry
     * grows by messageSummary.getCount() instead of one. Example: {a=2} with a summary for a
     * carrying count 5 gives a=7, so the single-chat branch shows the seven-message text.
     */
    public void showOfflineNotifcation(MessageSummary messageSummary) {
        manager.cancel(id_2);
        String nameOneMessage = "";// 一个联系人发来一条信息时，显示的提示消息
        String time = TimeUtils.formatDateTime(messageSummary.getMessageDate(),
                context);
        String title = "";// 标题
        String name = "";// 对方的名称
        String message = "";// 消息概要
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);// 头像
        String chatid = messageSummary.getChatid();
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        SummaryDao summaryDao = SummaryDao.getInstance(context);
        HashMap<String, Integer> composition = summaryDao.findUnReadSummary(ownerid);
        if (composition.containsKey(chatid)) {
            int count = composition.get(chatid);
            composition.put(chatid, count + messageSummary.getCount());
        } else {
            composition.put(chatid, messageSummary.getCount());
        }
        int chattype = messageSummary.getChattype();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatId", chatid);
        intent.putExtra("chatType", chattype);
        // Marker extra that lets ChatActivity tell that it was opened from this notification path.
        intent.putExtra("NotifcationUtils", "NotifcationUtils");
        if (chattype == 0) {// 群聊
            GroupInfoDTO groupInfoDTO = groupDao.findGroup(ownerid, chatid);
            if (groupInfoDTO != null) {
                name = groupInfoDTO.getGroupName();
                String members = groupInfoDTO.getMembers();
                bitmap = showGroupHeader(members);
            }
        } else {
            UserInfoDTO userInfoDTO = userDao.getUserInfo(chatid);
            if (userInfoDTO != null) {
                name = userInfoDTO.getName();
                String url = userInfoDTO.getHeaderIcon();
                bitmap = showUserHeader(url, chatid);
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.app_name);
        }
        int size = composition.size();
        if (size > 1) {// 接收到多个会话的消息
            int totalCount = 0;
            Iterator<String> iterator = composition.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                totalCount = totalCount + composition.get(key);
            }
            tickerText = String.format(
                    context.getString(R.string.str_recive_n_message), totalCount);
            title = context.getString(R.string.app_name) + tickerText;
            message = format(R.string.str_recive_n_user_message, size,
                    totalCount);
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon);
        } else {// 一个会话的消息
            int count = composition.get(chatid);
            if (count > 1) {// 接收到多条消息

                title = name;
                message = format(R.string.str_recive_n_message, count);
            } else {// 接收到1条消息
                tickerText = context.getString(R.string.str_recive_1_message);
                title = name + tickerText;
                int msgFileType = messageSummary.getFiletype();
                String content = messageSummary.getContent();
                String fromUserId = messageSummary.getFromid();

                String fromUserName = "";
                if (chattype == 0
                        && !TextUtils.isEmpty(fromUserId)
                        && !fromUserId.equals(chatid)) {
                    UserInfoDTO userInfo = userDao.getUserInfo(fromUserId);
                    if (userInfo != null) {
                        fromUserName = userInfo.getName();
                        if (!TextUtils.isEmpty(fromUserName)) {
                            fromUserName = fromUserName + ":";
                        }
                    }

                }

                if (msgFileType == 0) {// 文本表情
                    content = EmojiUtil.getInstace().getEmojiText(context,
                            content);
                } else {// 文件类型转换
                    content = StringUtils.fileTypeFormat(context,
                            msgFileType, content);
                    if (7 == msgFileType) {
                        content = EmojiUtil.getInstace().getEmojiText(context,
                                content);
                    }
                }
                message = fromUserName + content;

            }
        }

        nameOneMessage = name + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);
        manager.notify(id_2, notification);
    }

    /**
     * Removes only the chat notification. The null check guards against a manager that
     * getSystemService did not supply.
     */
    public void clearCCPMessage() {
        if (manager != null) {
            manager.cancel(id_2);
        }
    }

    /**
     * Removes only the notification keyed by applyOrgId.
     */
    public void clearApplyMessage() {
        manager.cancel(applyOrgId);
    }

    /**
     * Posts or replaces the company message notification under companyId. All company messages
     * share one fixed chat key, and only that key's entry in the company unread map is read. The
     * stored count is put back unchanged, and an absent entry counts as 1.
     */
    public void showNotifcation(MessageItemModel messageItemModel) {
        manager.cancel(companyId);
        String nameOneMessage = "";// 一个联系人发来一条信息时，显示的提示消息
        String time = TimeUtils.formatDateTime(messageItemModel.getSendtime(),
                context);
        String title = "";// 标题
        String message = "";// 消息概要
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);// 头像
        String chatid = "0z0z0z0z0z0z0z0z0zz0z0z0z";
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        SummaryDao summaryDao = SummaryDao.getInstance(context);
        HashMap<String, Integer> composition = summaryDao.findCompanyUnReadSummary(ownerid);
        if (composition.containsKey(chatid)) {
            int count = composition.get(chatid);
            composition.put(chatid, count);
        } else {
            composition.put(chatid, 1);
        }
        // The logo name and URL are stored per org user id in StoreUtils. They go into the intent
        // extras together with the owner id, the fixed chat key and the isNotify flag for the
        // platform's main activity.
        String logo_name = StoreUtils.getInstance().getLogoName(context, OrgUserInfoDTO.getInstance().getUserId());
        String logo_url = StoreUtils.getInstance().getLogoUrl(context, OrgUserInfoDTO.getInstance().getUserId());
        Class<?> mainActivityClass = PlatformPlug_in.getInstance().getMainActivityClass();
        Intent intent = new Intent(context, mainActivityClass);
        intent.putExtra("logo_name", logo_name);
        intent.putExtra("logo_url", logo_url);
        intent.putExtra("notify_ownerId", ownerid);
        intent.putExtra("notify_chatId", chatid);
        intent.putExtra("isNotify", true);
        // A non-empty logo URL becomes the large icon, and an empty logo name falls back to the
        // app name.
        if (!TextUtils.isEmpty(logo_url)) {
            bitmap = showUserHeader(logo_url, chatid);
        }
        if (TextUtils.isEmpty(logo_name)) {
            logo_name = context.getString(R.string.app_name);
        }
        // A count above one shows the logo name and the count. Otherwise the preview depends on
        // msgType: 0 uses the title, 1 the description, 2 emoji-converted content, and 3, 4 and 5
        // fixed bracket labels. Any other type leaves the message empty.
        int count = composition.get(chatid);
        if (count > 1) {// 接收到多条消息

            title = logo_name;
            message = format(R.string.str_recive_n_message, count);
        } else {// 接收到1条消息
            tickerText = context.getString(R.string.str_recive_1_message);
            title = logo_name + tickerText;
            if (messageItemModel.getMsgType() == 0) {
                message = messageItemModel.getTitle();
            } else if (messageItemModel.getMsgType() == 1) {
                message = messageItemModel.getDescription();
            } else if (messageItemModel.getMsgType() == 2) {
                String content = messageItemModel.getContent();
                message = EmojiUtil.getInstace().getEmojiText(context, content);
            } else if (messageItemModel.getMsgType() == 4) {
                message = "[图片]";
            } else if (messageItemModel.getMsgType() == 5) {
                message = "[视频]";
            } else if (messageItemModel.getMsgType() == 3) {
                message = "[语音]";
            }
        }

        nameOneMessage = logo_name + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);
        manager.notify(companyId, notification);
    }

    /**
     * Same as showNotifcation(MessageItemModel), but the caller's count picks the branch and fills
     * the count text, and the map lookup does not affect it. Example: count 3 shows the n-message
     * text with 3, while a count of 1, 0 or less shows the single-message preview.
     */
    public void showNotifcation2(MessageItemModel messageItemModel, int count) {
        manager.cancel(companyId);
        String nameOneMessage = "";// 一个联系人发来一条信息时，显示的提示消息
        String time = TimeUtils.formatDateTime(
                messageItemModel.getSendtime(), context);
        String title = "";// 标题
        String message = "";// 消息概要
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);// 头像
        String chatid = "0z0z0z0z0z0z0z0z0zz0z0z0z";
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        SummaryDao summaryDao = SummaryDao.getInstance(context);
        HashMap<String, Integer> composition = summaryDao.findCompanyUnReadSummary(ownerid);
        if (composition.containsKey(chatid)) {
            int counts = composition.get(chatid);
            composition.put(chatid, counts);
        } else {
            composition.put(chatid, 1);
        }
        String logo_name = StoreUtils.getInstance().getLogoName(context,
                OrgUserInfoDTO.getInstance().getUserId());
        String logo_url = StoreUtils.getInstance().getLogoUrl(context,
                OrgUserInfoDTO.getInstance().getUserId());
        Class<?> mainActivityClass = PlatformPlug_in.getInstance()
                .getMainActivityClass();
        Intent intent = new Intent(context, mainActivityClass);
        intent.putExtra("logo_name", logo_name);
        intent.putExtra("logo_url", logo_url);
        intent.putExtra("isNotify", true);
        intent.putExtra("notify_ownerId", ownerid);
        intent.putExtra("notify_chatId", chatid);
        if (!TextUtils.isEmpty(logo_url)) {
            bitmap = showUserHeader(logo_url, chatid);
        }
        if (TextUtils.isEmpty(logo_name)) {
            logo_name = context.getString(R.string.app_name);
        }
        int counts = count;
        if (counts > 1) {// 接收到多条消息

            title = logo_name;
            message = format(R.string.str_recive_n_message, count);
        } else {// 接收到1条消息
            tickerText = context.getString(R.string.str_recive_1_message);
            title = logo_name + tickerText;
            if (messageItemModel.getMsgType() == 0) {
                message = messageItemModel.getTitle();
            } else if (messageItemModel.getMsgType() == 1) {
                message = messageItemModel.getDescription();
            } else if (messageItemModel.getMsgType() == 2) {
                String content = messageItemModel.getContent();
                message = EmojiUtil.getInstace().getEmojiText(context, content);
            } else if (messageItemModel.getMsgType() == 4) {
                message = "[图片]";
            } else if (messageItemModel.getMsgType() == 5) {
                message = "[视频]";
            } else if (messageItemModel.getMsgType() == 3) {
                message = "[语音]";
            }

        }

        nameOneMessage = logo_name
                + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);
        manager.notify(companyId, notification);
    }

    /**
     * Builds the notification into the shared field rather than returning it. Callers post it with
     * notify straight after.
     */
    private void createNotification(Intent intent, String nameOneMessage,
            String time, String title, String message, Bitmap bitmap) {
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent has its
        // extras replaced by this intent's, so a tap opens the latest chat.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Big-text style lets the whole message show when the notification is expanded.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon).setLargeIcon(bitmap)
                .setContentIntent(contentIntent).setContentTitle(title)
                .setStyle(bigTextStyle);

        notification = builder.build();
        // Plain assignment discards any flags the builder set before FLAG_SHOW_LIGHTS is added.
        // Auto-cancel removes the notification once it is tapped, and the LED blinks green, 100 ms
        // on and 2000 ms off.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.ledARGB = 0xff00ff00;
        notification.ledOnMS = 100;
        notification.ledOffMS = 2000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Sound and vibration are added only when isInNotificationTime is false for the owner.
        // Each is then added only when its own setting is on.
        if (!StoreUtils.getInstance().isInNotificationTime(context, ownerid)) {
            if (StoreUtils.getInstance().isPromptTone(context, ownerid)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (StoreUtils.getInstance().isShake(context, ownerid)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
        }

        notification.tickerText = nameOneMessage;
        // Timestamp is the posting time, not the message time.
        notification.when = System.currentTimeMillis();
    }

    /**
     * Builds a notification with the legacy Notification API and the custom
     * notifcation_layout_apply RemoteViews instead of the compat builder. The LED, sound and
     * vibration rules match createNotification.
     */
    private void createNotificationSystem(Intent intent, String nameOneMessage,
            String time, String title, String message, Bitmap bitmap, int notifyType) {
        notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notifcation_layout_apply);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.ledARGB = 0xff00ff00;
        notification.ledOnMS = 100;
        notification.ledOffMS = 2000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        if (!StoreUtils.getInstance().isInNotificationTime(context, ownerid)) {
            if (StoreUtils.getInstance().isPromptTone(context, ownerid)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (StoreUtils.getInstance().isShake(context, ownerid)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

        }
        // With a null intent no content intent is set, so tapping only dismisses the notification
        // through auto-cancel.
        if (intent != null) {
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
        }
        notification.tickerText = nameOneMessage;
        notification.when = System.currentTimeMillis();
        notification.contentView.setTextViewText(R.id.iv_time, time);
        notification.contentView.setTextViewText(R.id.iv_title, title);
        notification.contentView.setTextViewText(R.id.tv_message, message);
        notification.contentView.setImageViewBitmap(R.id.iv_header, bitmap);
        // notifyType 1 labels the view as an apply notice, and any other value labels it as a
        // review notice.
        if (1 == notifyType) {
            notification.contentView.setTextViewText(R.id.tv_message_type, "申请通知");
        } else {
            notification.contentView.setTextViewText(R.id.tv_message_type, "审核通知");
        }
    }

    // 显示组的头像
    private Bitmap showGroupHeader(String members) {
        // The member JSON is turned into a list for ImageLoader's group header. Empty members, a
        // null result or any exception all give the app icon instead.
        Bitmap isr = null;
        try {
            if (!TextUtils.isEmpty(members)) {
                ArrayList<String> json2List = StringUtils.json2List(members);
                isr = ImageLoader.getInstance(context).getGroupHeader(
                        json2List);
            }
            if (isr == null) {
                isr = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon);
            }
        } catch (Exception e) {
            isr = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon);
        }
        return isr;
    }

    /**
     * Loads the avatar at 48dp square, converted to pixels by CommonUtils.dp2px. An empty URL, a
     * load failure or a null result gives the app icon.
     */
    private Bitmap showUserHeader(String url, String chatid) {
        Bitmap isr = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                int dp2px = CommonUtils.dp2px(context, 48.0F);
                isr = ImageLoader.getInstance(context).getBitmap(url, dp2px,
                        dp2px);
            }
        } catch (Exception e) {
            isr = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        if (isr == null) {
            isr = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon);
        }
        return isr;
    }

    /**
     * Cancels every notification this app has posted, including chat and company ones, whatever
     * userId is passed.
     */
    public void clear(String userId) {
        manager.cancelAll();
    }

    public void clear() {
        manager.cancelAll();
    }

    /**
     * Uses the string resource as a format pattern. Example: a pattern of "%d messages" with 3
     * gives "3 messages".
     */
    public String format(int resId, Object... objects) {
        return String.format(context.getString(resId), objects);
    }

    /**
     * Uses the default no-data text and shows the icon.
     */
    public static void setNoDataView(Context context, AbsListView view,
                                    View.OnClickListener listener) {
        setNoDataView(context,view,context.getString(R.string.str_no_data),listener);
    }

    public static void setNoDataView(Context context, AbsListView view,
                                     String msg, View.OnClickListener listener) {
        setNoDataView(context,view,msg,true,listener);
    }

    /**
     * Each call inflates a new placeholder and adds it to the list's parent, then registers it as
     * the list's empty view, so it shows only while the adapter is empty. The list must already
     * have a ViewGroup parent, because getParent is cast and used directly. A null msg falls back
     * to the default text.
     */
    public static void setNoDataView(Context context, AbsListView view,
                                     String msg, boolean icon, View.OnClickListener listener) {
        RelativeLayout noDataView = (RelativeLayout) View.inflate(context,
                R.layout.view_no_data, null);
        noDataView
                .setLayoutParams(new ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        TextView hint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_no_data_icon);

        if(icon == false){
            imageView.setVisibility(View.GONE);
        }
        String resultMsg;
        if(msg == null){
            resultMsg = context.getString(R.string.str_no_data);
        }else {
            resultMsg = msg;
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(resultMsg);
        hint.setText(spb);

        if(listener != null){
            noDataView.setOnClickListener(listener);
        }
        ((ViewGroup)view.getParent()).addView(noDataView);
        view.setEmptyView(noDataView);
    }

    /**
     * Same placeholder setup as setNoDataView. It returns the hint TextView so the caller can
     * change the text later.
     */
    public static TextView setNoDataViewReturn(Context context, AbsListView view,
                                     String msg, boolean icon, View.OnClickListener listener) {
        RelativeLayout noDataView = (RelativeLayout) View.inflate(context,
                R.layout.view_no_data, null);
        noDataView
                .setLayoutParams(new ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        TextView hint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_no_data_icon);

        if(icon == false){
            imageView.setVisibility(View.GONE);
        }
        String resultMsg;
        if(msg == null){
            resultMsg = context.getString(R.string.str_no_data);
        }else {
            resultMsg = msg;
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(resultMsg);
        hint.setText(spb);

        if(listener != null){
            noDataView.setOnClickListener(listener);
        }
        ((ViewGroup)view.getParent()).addView(noDataView);
        view.setEmptyView(noDataView);
        return hint;
    }

}
