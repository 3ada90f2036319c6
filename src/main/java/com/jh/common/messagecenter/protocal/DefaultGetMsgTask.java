/*
 * Runs a once-a-minute heartbeat for the socket connection while message fetching is switched on.
 * startGet starts a java.util.Timer that submits SocketApi's heartBeatTask to the executor right
 * away and then every 60 seconds, and takes a partial wake lock; stopGet cancels the timer and
 * releases the lock. The startAlarm flag records whether heartbeats are running and guards both
 * calls against repeats. A second path schedules a repeating "receiver.action.msg" broadcast
 * through AlarmManager, whose receiver submits the same task.
 */
package com.jh.common.messagecenter.protocal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/** 接收消息任务调用默认处理器 */
public class DefaultGetMsgTask implements GetMsgTask {
    /**
     * Created lazily by getInstance; the context passed by the first caller is kept for all later
     * calls.
     */
    public static DefaultGetMsgTask instance = null;
    private Context context;
    private boolean startAlarm = false;
    private ConcurrenceExcutor executor = new ConcurrenceExcutor(1);
    /**
     * Handles the "receiver.action.msg" broadcast sent by the repeating alarm from startAlarmMsg.
     */
    private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.println("mMsgReceiver=================================================");
            // Uses the outer context, since the receiver's own context parameter shadows it here.
            executor.executeTaskIfNotExist(SocketApi.getInstance(DefaultGetMsgTask.this.context).heartBeatTask);
        }
    };

    // 采用公用的Timer类
    private Timer timer;
    private TimerTask task = null;
    PowerManager.WakeLock wakeLock = null;

    private DefaultGetMsgTask(Context context) {
        this.context = context;
    }

    public static DefaultGetMsgTask getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultGetMsgTask(context);
        }
        return instance;
    }

    @Override
    public synchronized void startGet() {
        // While startAlarm is true a heartbeat is already scheduled, so a repeated startGet
        // creates no second Timer or wake lock.
        if (!startAlarm) {
            IntentFilter pushMessageFilter = new IntentFilter("receiver.action.msg");
            timerTaskStart();
            acquireWakeLock();
        }
    }

    @Override
    public synchronized void stopGet() {
        // The guard is needed because timerTaskstop dereferences timer, which is null once
        // heartbeats have stopped.
        if (startAlarm) {
        	timerTaskstop();
            releaseWakeLock();
        }
    }

    private synchronized void startAlarmMsg() {
        if (!startAlarm) {

            if (!startAlarm) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("receiver.action.msg");
                intent.setPackage(context.getPackageName());
                // stopAlarmMsg builds an identical intent, so am.cancel matches the PendingIntent
                // created here.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                long time = SystemClock.elapsedRealtime();
                // First fires at the current elapsed time, then every 60 000 ms, waking the device
                // if it is asleep.
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, 60 * 1000, sender);
            }
            // The flag is shared with the timer path, so whichever path starts first blocks the
            // other.
            startAlarm = true;

        }
    };

    private synchronized void stopAlarmMsg() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("receiver.action.msg");
        intent.setPackage(context.getPackageName());
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(sender);
        startAlarm = false;
    }

    private void timerTaskStart() {
        if (!startAlarm) {
            // 每分钟执行一次心跳任务
            timer = new java.util.Timer();
            task = new TimerTask() {

                @Override
                public void run() {
                    LogUtil.println("mMsgReceiver=================================================");
                    executor.executeTaskIfNotExist(SocketApi.getInstance(DefaultGetMsgTask.this.context)
                            .heartBeatTask);
                }

            };
            // Delay 0 gives an immediate first heartbeat; the period 60 * 1000 ms is one minute.
            timer.schedule(task, 0, 60 * 1000);
            startAlarm = true;
        }
    }
    
    private void timerTaskstop(){
    	// A cancelled Timer cannot be rescheduled, so timerTaskStart always builds a new one on
    	// restart.
    	timer.cancel();
    	timer = null;
    	task = null;
    	startAlarm = false;
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {// 电源服务
            PowerManager pm = (PowerManager) AppSystem.getInstance().getContext()
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off so the timer keeps
            // firing; the tag is the class name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create and acquire a fresh lock.
            wakeLock = null;
        }
    }

}
