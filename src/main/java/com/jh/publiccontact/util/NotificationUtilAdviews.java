package com.jh.publiccontact.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.pelmedor.commonlib.R;

/**
 * 通讯录的快捷通知：积累未打开的消息，合并成一条通知。intoType 记录点击后进入的页面，
 * -1 表示当前没有待处理的通知。
 */
public class NotificationUtilAdviews {
	private static final int NOTIFICATION_ID = 0x7c01;
	private static NotificationUtilAdviews instance = new NotificationUtilAdviews();

	private final List<MessageBody> notificationChatMsgList = new ArrayList<MessageBody>();
	private int intoType = -1;
	private PendingIntent pendingIntent;
	private NotificationManager manager;

	private NotificationUtilAdviews() {
	}

	public static NotificationUtilAdviews getInstance() {
		return instance;
	}

	public void init() {
		if (manager == null) {
			manager = (NotificationManager) AppSystem.getInstance().getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public List<MessageBody> getNotificationChatMsgList() {
		return notificationChatMsgList;
	}

	public int getIntoType() {
		return intoType;
	}

	public void setIntoType(int intoType) {
		this.intoType = intoType;
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	/**
	 * 单聊或系统消息的通知：同一个人的消息进入聊天页（intoType 1），否则进入消息首页（6）。
	 */
	public void setNotification(MessageBody body, String messageCode) {
		init();
		Context context = AppSystem.getInstance().getContext();
		MessageBody last = notificationChatMsgList.isEmpty() ? null
				: notificationChatMsgList.get(notificationChatMsgList.size() - 1);
		if (intoType == -1) {
			intoType = 1;
		} else if (intoType != 1 || last == null || !TextUtils.equals(last.getFromid(), body.getFromid())) {
			intoType = 6;
		}
		notificationChatMsgList.add(body);
		int count = notificationChatMsgList.size();
		String title = TextUtils.isEmpty(body.getUserName()) ? "手机网友" : body.getUserName();
		String message = count > 1 ? "您有" + count + "条新消息" : body.getMessage();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (intoType == 1) {
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setUserid(body.getFromid());
			contactDTO.setName(title);
			contactDTO.setUrl(body.getIconPath());
			contactDTO.setSceneType(body.getSceneType());
			contactDTO.setUserAppId(body.getUserAppid());
			intent.setClass(context, ContactDetailActivity.class);
			intent.putExtra("ContactDTO", contactDTO);
			intent.putExtra("scene_type", body.getSceneType());
		} else {
			String msgHome = AdvertiseSetting.getInstance().getMsgHomePaper();
			if (TextUtils.isEmpty(msgHome)) {
				msgHome = AdvertiseSetting.getInstance().getHomePaper();
			}
			if (count > 1) {
				title = "新消息";
			}
			try {
				intent.setClass(context, Class.forName(msgHome));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		showNotification(message, title, messageCode, intent);
	}

	/**
	 * 按用户的提醒设置显示通知，点击时使用最近一次设置的 PendingIntent。
	 */
	public void showNotification(String message, String title, String businessType, Intent intent) {
		init();
		String userId = ContextDTO.getCurrentUserId();
		AdvertiseSetting setting = AdvertiseSetting.getInstance();
		if (!setting.isNotifyShow(userId)) {
			return;
		}
		Context context = AppSystem.getInstance().getContext();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(message)
				.setTicker(message).setWhen(System.currentTimeMillis()).setAutoCancel(true);
		if (pendingIntent != null) {
			builder.setContentIntent(pendingIntent);
		}
		Notification notification = builder.build();
		if (setting.isNotifySound(userId)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (setting.isNotifyVibrate(userId)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.extras.putString("business_type", businessType);
		manager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 清除通知并重置积累的消息。
	 */
	public void cancelNotification() {
		init();
		manager.cancel(NOTIFICATION_ID);
		notificationChatMsgList.clear();
		intoType = -1;
		pendingIntent = null;
	}
}
