/*
 * Implements INotify's posting methods with NotificationCompat. Each public method wraps the
 * caller's Intent in a PendingIntent for a service, broadcast or activity, and notifyBar builds
 * the notification and posts it under the given id. Overloads without LED timings use 300 ms on
 * and 300 ms off. Alerts are throttled per instance: only the first notification in a 5-second
 * window gets the sound, vibration and LED settings, and later ones inside that window post
 * silently. Activity intents are posted only when some activity resolves them.
 */
package com.jh.common.messagecenter.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * NotificationCompat的通知类
 * 
 */
public class JellyBeanNotification extends INotify {
    /**
     * True while an alerting notification may be posted; notifyBar clears it, and a timer task
     * sets it back 5 s later.
     */
    private boolean mIsCanRemind = true;
    /**
     * One Timer per instance, created in the constructor and shared by every reset task.
     */
    private Timer mChangeCanRemindTimer;
    private TimerTask mChangeCanRemindTask;
    
    public JellyBeanNotification() {
        mChangeCanRemindTimer = new Timer();
    }

    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText, int icon, String contentTitle,
            String contentText, Intent intent, int requestCode, int id, RemoteViews contentView) {
        // Delegates with 300 ms on and 300 ms off.
        notifyMessageToBroadcastReceiver(tickerText, icon, contentTitle, contentText, intent,
                requestCode, id, contentView, 300, 300);
    }
    
    @Override
    public void notifyMessageToService(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent, int requestCode,
            int id, RemoteViews contentView) {
        // 消息传递使用的Intent
        PendingIntent messagePendingIntent = PendingIntent.getService(mContext,
                requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                id, contentView, messagePendingIntent);
    }
    
    @Override
    public void notifyMessageToActivity(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent, int requestCode, int id,
            RemoteViews contentView) {
        notifyMessageToActivity(tickerText, icon, contentTitle, contentText, intent, requestCode,
                id, contentView, 300, 300);
    }
    
    @Override
    public void notifyMessageToActivity(String tickerText, int icon, String contentTitle,
            String contentText, Intent intent, int requestCode, int id, RemoteViews contentView,
            int ledOnMS, int ledOffMS) {
        // A null context or a null intent posts nothing and reports nothing.
        if (mContext != null && intent != null) {
            // 检查Activity是否可以启动
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            // If no activity matches the intent, nothing is posted.
            boolean isIntentSafe = activities.size() > 0;
            // 判断activity是否存在
            if (isIntentSafe) {
                // 消息传递使用的Intent
                PendingIntent messagePendingIntent = PendingIntent.getActivity(
                        mContext, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                        id, contentView, messagePendingIntent, ledOnMS, ledOffMS);
            }
        }
    }
    
    private void notifyBar(Context mContext, String tickerText, int icon,
            String contentTitle, String contentText, int id, RemoteViews contentView,
            PendingIntent messagePendingIntent, int ledOnMS, int ledOffMS) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification messageNotification;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                mContext);
        mBuilder.setContentTitle(contentTitle).setContentText(contentText)
                .setContentIntent(messagePendingIntent).setTicker(tickerText)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true).setOngoing(false).setSmallIcon(icon);
        // A non-null RemoteViews is used as the notification's content view.
        if (contentView != null) {
            mBuilder.setContent(contentView);
        }
        // Example: posts at 0 s, 2 s and 6 s. The first alerts and schedules the flag reset for 5
        // s, the second is built without defaults, and the third alerts again.
        if (mIsCanRemind) {
            mIsCanRemind = false;
            if (mChangeCanRemindTask != null) {
                mChangeCanRemindTask.cancel();
            }
            mChangeCanRemindTask = new TimerTask() {
                @Override
                public void run() {
                    mIsCanRemind = true;
                }
            };
            mChangeCanRemindTimer.schedule(mChangeCanRemindTask, 5000);
            // setVibraLED below resets defaults on the built notification. The final sound,
            // vibration and lights therefore follow only hasSound, hasVibrate and hasLED.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            messageNotification = mBuilder.build();
            setVibraLED(messageNotification, ledOnMS, ledOffMS);
        } else {
            // No defaults are set in this branch, so the notification is posted without added
            // sound, vibration or light.
            messageNotification = mBuilder.build();
        }

        // 以通知栏的方式发一条通知
        mNotificationManager.notify(id, messageNotification);
    }
    
    /**
     * Works like INotify's setVibraLED, but also adds DEFAULT_LIGHTS and uses the caller's timings
     * instead of fixed ones. With all three flags false, defaults end at 0.
     */
    private void setVibraLED(Notification messageNotification, int ledOnMS,
            int ledOffMS) {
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
            messageNotification.defaults |= Notification.DEFAULT_LIGHTS; // 有灯光则使用默认的
            messageNotification.ledARGB = 0x00ff00;
            messageNotification.ledOnMS = ledOnMS; // 亮的时间
            messageNotification.ledOffMS = ledOffMS; // 闪的间隔时间
            messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS; // 闪光功能支持
        }
    }
    
    private void notifyBar(Context mContext, String tickerText, int icon,
            String contentTitle, String contentText, int id, RemoteViews contentView,
            PendingIntent messagePendingIntent) {
        // Service-path overload; supplies 300 ms on and 300 ms off.
        notifyBar(mContext, tickerText, icon, contentTitle, contentText, id, contentView,
                messagePendingIntent, 300, 300);
    }
    
    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText, int icon,
            String contentTitle, String contentText, Intent intent,
            int requestCode, int id, RemoteViews contentView, int ledOnMS, int ledOffMS) {
        // 消息传递使用的Intent
        PendingIntent messagePendingIntent = PendingIntent.getBroadcast(mContext,
                requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notifyBar(mContext, tickerText, icon, contentTitle, contentText, id, contentView,
                messagePendingIntent, ledOnMS, ledOffMS);
    }
}
