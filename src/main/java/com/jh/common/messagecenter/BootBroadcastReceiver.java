/*
 * On any broadcast it is registered for, starts MessageReceiverService and then
 * UnusedForLongTimeService; the intent's action is never checked.
 */
package com.jh.common.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTimeService;

/**
 * 启动MessageReceiverService服务的广播接收器
 * 
 * 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent messageIntent = new Intent(context,
                    MessageReceiverService.class);
            context.startService(messageIntent);
            //开启长时间未使用提醒的通知service
            Intent messageNotifyIntent = new Intent(context,
                    UnusedForLongTimeService.class);
            // Runs only if starting the first service did not throw, since any exception jumps to
            // the empty catch and skips this start and the log.
            context.startService(messageNotifyIntent);
            Log.i("IXRIRIOStart", "我已经收到开机的广播了");
        } catch (Exception e) {
        }
    }
}
