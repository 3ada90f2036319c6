/*
 * Handles the reminder alarm broadcast by passing control to
 * SettingNotifyManager.startUpSettingNotify, which shows due reminders and re-arms the alarm or
 * restarts polling.
 */
package com.jh.qgp.goods.secondskill.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;

public class NotifyAlarmReceiver extends BroadcastReceiver {
     @Override
     public void onReceive(Context context, Intent intent) {
         SettingNotifyManager.getInstance().startUpSettingNotify();
    }
}
