package com.jh.common.messagecenter.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelmedor.commonlib.R;

/**
 * IXRIRIOFrame 通知管理器
 *
 */
public abstract class INotify {
    /**
     * 长时间未打开应用，发出通知的通知id
     */
    public final static int UNUSEDFORLONGTIMENOTICEID = 1234321;

    /**
     * It is never changed in this class, so every PendingIntent from displayNotifyMessageView uses
     * 0.
     */
    private static int requestCode = 0; // PendingIntent的requestCode标识

    protected Context mContext;
    protected boolean hasSound = true; // 有声音
    protected boolean hasVibrate = true; // 有振动
    protected boolean hasLED = true; // 有灯光

    /**
     * @param notifyId 要取消的通知id
     */
    public void cancelMessage(int notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids that are not currently shown are ignored.
        mNotificationManager.cancel(notifyId);
    }
    /**
     * 初始化Context
     *
     * @param context
     */
    protected void init(Context context) {
        mContext = context;
    }

    /**
     * @return hasSound
     */
    public boolean isHasSound() {
        return hasSound;
    }

    /**
     * @param hasSound 要设置的 hasSound
     */
    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    /**
     * @return hasVibrate
     */
    public boolean isHasVibrate() {
        return hasVibrate;
    }

    /**
     * @param hasVibrate 要设置的 hasVibrate
     */
    public void setHasVibrate(boolean hasVibrate) {
        this.hasVibrate = hasVibrate;
    }

    /**
     * @return hasLED
     */
    public boolean isHasLED() {
        return hasLED;
    }

    /**
     * @param hasLED 要设置的 hasLED
     */
    public void setHasLED(boolean hasLED) {
        this.hasLED = hasLED;
    }

    /**
     * 
     * @param contentTitle 显示的内容标题
     * @param contentText 显示的内容信息
     */
    public void displayNotifyMessage(String contentTitle, String contentText) {
        displayNotifyMessageView(contentTitle, contentText);
    }

    /**
     * @param tickerText 通知的提醒文字
     * @param icon 要显示的图标
     * @param contentTitle 要显示的标题
     * @param contentText 要显示的文字
     * @param intent 需要传递的Intent
     * @param requestCode 用来标识PendingIntent
     * @param id 标识通知的ID
     */
    public void notifyMessageToActivity(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView, int ledOnMS, int ledOffMS) {
    }
    
    /**
     * Overload without LED timings. Subclasses choose the defaults.
     */
    public abstract void notifyMessageToActivity(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView);

    /**
     * @param tickerText 通知的提醒文字
     * @param icon 要显示的图标
     * @param contentTitle 要显示的标题
     * @param contentText 要显示的文字
     * @param intent 需要传递的Intent
     * @param requestCode 用来标识PendingIntent
     * @param id 标识通知的ID
     */
    public abstract void notifyMessageToService(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView);

    /**
     * @param tickerText 通知的提醒文字
     * @param icon 要显示的图标
     * @param contentTitle 要显示的标题
     * @param contentText 要显示的文字
     * @param intent 需要传递的Intent
     * @param requestCode 用来标识PendingIntent
     * @param id 标识通知的ID
     */
    public abstract void notifyMessageToBroadcastReceiver(String tickerText,
            int icon, String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView);

    /**
     * @param tickerText 通知的提醒文字
     * @param icon 要显示的图标
     * @param contentTitle 要显示的标题
     * @param contentText 要显示的文字
     * @param intent 需要传递的Intent
     * @param requestCode 用来标识PendingIntent
     * @param id 标识通知的ID
     * @param ledOnMS 亮的时长，在支持参数的设备上有效，不支持就传0
     * @param ledOffMS 暗的时长，在支持参数的设备上有效，不支持就传0
     */
    public abstract void notifyMessageToBroadcastReceiver(String tickerText,
            int icon, String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView, int ledOnMS, int ledOffMS);

    /**
     * Sets the light and sound flags together. Vibration is left as it is.
     */
    public void setSoundAndLED(boolean b) {
        hasLED = b;
        hasSound = b;
    }

    /**
     * 设置该Notification的默认设置，包括声音/振动/灯光
     *
     * @param messageNotification 要设置的messageNotification
     */
    @SuppressWarnings("deprecation")
    protected void setVibraLED(Notification messageNotification) {
        // 取得推送消息提醒方式
        messageNotification.defaults = 0; // 声音/振动/灯光

        if (hasSound) {
            messageNotification.defaults |= Notification.DEFAULT_SOUND; // 有默认声音则使用默认的
            // 使用默认的通知音频流
            messageNotification.audioStreamType = Notification.STREAM_DEFAULT;
        }
        if (hasVibrate) {
            messageNotification.defaults |= Notification.DEFAULT_VIBRATE; // 有振动则使用默认的
        }
        if (hasLED) {
            // Green, with alpha 0. The light blinks 300 ms on and 300 ms off.
            messageNotification.ledARGB = 0x00ff00;
            messageNotification.ledOnMS = 300; // 亮的时间
            messageNotification.ledOffMS = 300; // 闪的间隔时间
            // Without FLAG_SHOW_LIGHTS, the ledARGB and timing fields are not used.
            messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS; // 闪光功能支持
        }
    }

    /**
     * 显示提示消息界面
     *
     * @param contentTitle 显示的内容标题
     * @param contentText 显示的内容信息
     */
    protected void displayNotifyMessageView(String contentTitle, String contentText) {
        // Empty intent. The PendingIntent built from it starts no particular service.
        Intent intent = new Intent();

        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_view);
        contentView.setTextViewText(R.id.notification_title_text, contentTitle);
        contentView.setImageViewResource(R.id.notification_image, R.drawable.icon);
        contentView.setTextViewText(R.id.notification_message_text, contentText);
        // The title is used as the ticker. The title and text passed in are empty because the
        // custom view shows them. The id is fixed at 100, so each call replaces the previous
        // notification.
        notifyMessageToService(contentTitle, R.drawable.icon, "", "", intent,
                requestCode, 100, contentView);
    }
}
