/*
 * Polls the reminder table once a minute while any reminder is stored; it is used instead of
 * AlarmManager on devices that SettingNotifyManager's isMiUI matches. A daemon Timer reads the due
 * rows, deletes and shows them, and stops the service when no rows remain. onStart keeps the
 * service in the foreground and holds a partial wake lock so polling goes on with the screen off.
 * onDestroy releases the lock and starts the service again if rows are still stored.
 */
package com.jh.qgp.goods.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.jh.collect.test.WriteLogManager;
import com.jh.common.app.application.AppSystem;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDao;
import com.jh.qgp.goods.secondskill.manager.SettingNotifyManager;
import com.jh.qgp.utils.DataUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmNotifyService extends Service {
    /**
     * Null when no polling is scheduled. onStart uses this to avoid a second timer, and the task
     * sets it back to null after cancelling.
     */
    private  Timer notifyTimer;

    private PowerManager.WakeLock wakeLock = null;
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public void onCreate() {
        WriteLogManager.writeLogs("action_miservice_states", "小米服务onCreate： "+ System.currentTimeMillis());
        super.onCreate();
        setNotifyTimer();
    }
    private void setNotifyTimer(){
        // A daemon timer thread, so the task, the Dao calls and ShowNotify all run off the main
        // thread.
        notifyTimer = new Timer( true);
        WriteLogManager.writeLogs("action_notify_miservice_ing", "时间轮询开始： "+ System.currentTimeMillis());
        notifyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                WriteLogManager.writeLogs("action_notify_miservice_ing", "时间轮询： " + System.currentTimeMillis());
                List<SettingNotifyDTO> notifylist = SettingNotifyDao.getInstance().getSettingNotifyList();
                // Only rows whose notify time has passed are read, and they are deleted before they
                // are shown so the next tick cannot repeat them.
                if (!DataUtils.isListEmpty(notifylist)) {
                    for (SettingNotifyDTO dto : notifylist) {
                        SettingNotifyDao.getInstance().delete(dto.getFlashSaleId());
                    }
                    WriteLogManager.writeLogs("action_notifycation_happen", "通知栏提醒时间： " + System.currentTimeMillis());
                    SettingNotifyManager.getInstance().ShowNotify(notifylist);
                }
                SettingNotifyDTO sqlFirstDTO = SettingNotifyDao.getInstance().getSettingNotifyPreFisrtDTO();
                // Polling ends once the table is empty and the service stops itself, so onDestroy
                // releases the wake lock; a new reminder starts the service and its timer again.
                if (sqlFirstDTO == null) {
                    WriteLogManager.writeLogs("action_notify_miservice_end", "时间轮询 结束： " + System.currentTimeMillis());
                    notifyTimer.cancel();
                    notifyTimer = null;
                    stopSelf();
                }
            }
        },0,1*60*1000);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart( intent ,1);
        Notification notification = new Notification();
        // Running in the foreground makes the system less likely to stop the service between
        // ticks.
        startForeground(1, notification);
        WriteLogManager.writeLogs("action_miservice_states", "小米服务onstart： "+ System.currentTimeMillis());
        // The lock is acquired once per service instance, however many times the service is
        // started; releaseWakeLock is its only release.
        if(wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName());
            wakeLock.acquire();
        }
        // The timer already exists after onCreate, so this only recreates it for a start that
        // arrives after the task has cancelled it.
        if(notifyTimer == null) {
            setNotifyTimer();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        WriteLogManager.writeLogs("action_miservice_states", "小米服务Destory： "+ System.currentTimeMillis());
        stopForeground(true);
    SettingNotifyDTO sqlFirstDTO = SettingNotifyDao.getInstance().getSettingNotifyPreFisrtDTO();
    // Stored rows mean the service stopped while reminders were still pending, so it is started
    // again to keep polling.
    if (sqlFirstDTO != null) {
      Intent intent = new Intent(AppSystem.getInstance().getContext(), AlarmNotifyService.class);
      AppSystem.getInstance().getContext().startService(intent);
    }
    }
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
