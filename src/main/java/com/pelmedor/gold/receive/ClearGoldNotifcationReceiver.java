package com.pelmedor.gold.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.pelmedor.gold.message.GoldMessageHandler;

/** On sign-out (login broadcast with login_content LOGOUT) the gold notifications are removed. */
public class ClearGoldNotifcationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other login_content value leaves the notifications in place.
        if (intent.getIntExtra("login_content", 0) == ILoginService.LOGOUT) {
            GoldMessageHandler.getHandler().cancelNotification();
        }
    }
}
