/*
 * Foreground service that, on creation with a non-empty app id and current user id, closes and
 * reopens the SocketApi connection; otherwise it stops itself. A background thread checks every 30
 * seconds whether the process named package name plus ":GuardService" is running. If it is not and
 * both ids are still set, the thread starts GuardService through this service's own
 * MessageReceiverService_ stub, and GuardService restarts this service in turn. The service also
 * registers a receiver for the time-tick broadcast. On destroy it sends a broadcast with a fixed
 * action, stops the thread and unregisters that receiver.
 */
package com.jh.common.messagecenter;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.messagecenter.util.RunningUtil;

public class MessageReceiverService extends Service {
    private StartServiceThread thread;
    private String TAG = this.getClass().getName();
    /**
     * Compared by the loop against running process names. If it does not match GuardService's
     * process, each pass sees it as stopped and calls startService again.
     */
    private String Process_Name = AppSystem.getInstance().getPackageName()
            + ":GuardService";
    /**
     * Registered for TIME_TICK in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new ServiceBroadcastReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(MessageReceiverService.class.hashCode(), new Notification());
        } else {
            startForeground(MessageReceiverService.class.hashCode(), new Notification());
            //开启初始化服务通知
            startService(new Intent(this, InnerService.class));
        }
        Log.i("IXRIRIOStart", "启动服务了哟");
        String appId = AppSystem.getInstance().getAppId();
        ContextDTO.getInstance();
        String userId = ContextDTO.getCurrentUserId();
        // Null and "" both count as missing. stopSelf does not return early, so the rest of
        // onCreate still starts the thread and registers the receiver, and onDestroy later tears
        // both down.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
            Log.i("IXRIRIOStart", "没有数据启动失败");
            this.stopSelf();
        } else {
            Log.i("IXRIRIOStart", "有相应的数据");
            // Closing before init means each creation of this service begins with a fresh
            // connection.
            SocketApi.getInstance(getApplicationContext()).closeSocket();
            // 从别的地方进入就重新连接一次socket
            SocketApi.getInstance(getApplicationContext()).initSocket(appId,
                    userId);
        }
        thread = new StartServiceThread() {
            @Override
            public void run() {
                while (true) {
                    // 每30秒检查GuardService进程是否在运行，未运行则重新启动
                    boolean isRun = RunningUtil
                            .isProessRunning(MessageReceiverService.this,
                                    Process_Name);

                    // The ids are read again on every pass, so once either becomes empty, passes
                    // stop starting GuardService.
                    if (!isRun) {
                        try {
                            String appId = AppSystem.getInstance().getAppId();
                            ContextDTO.getInstance();
                            String userId = ContextDTO.getCurrentUserId();
                            Log.e("MessageReceiverService", "" + userId);
                            if (!TextUtils.isEmpty(appId)
                                    && !TextUtils.isEmpty(userId)) {
                                Log.i(TAG, "重新启动GuardService服务: "
                                        + GuardService.class.getName());
                                // Calls the local stub directly; its startService starts
                                // GuardService and catches any exception itself.
                                messageReceiverService_.startService();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // Same order as GuardService: one check pass, then the cancel test, then a 30
                    // s sleep.
                    if (isCancelFlag()) {
                        return;
                    }

                    try {
                        Thread.sleep(1000 * 30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        thread.start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");

        // Every path through onCreate reaches this registration, which keeps the
        // unregisterReceiver in onDestroy paired with it.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("IXRIRIOStart", "onStart");
        super.onStart(intent, startId);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        Log.i("IXRIRIOStart", "onBind");
        return (IBinder) messageReceiverService_;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("IXRIRIOStart", "onStartCommand");
        // START_STICKY lets the system recreate the service after a kill, which runs onCreate and
        // reconnects the socket.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The broadcast is sent before teardown. The thread is only flagged, so it may run one
        // more pass after the receiver is unregistered.
        Intent intent = new Intent();
        intent.setAction("com.jh.mvp.com.201407151620");
        getApplicationContext().sendBroadcast(intent);
        Log.i("IXRIRIOStart", "服务被杀死了吗");
        thread.setCancelFlag(true);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

    /**
     * stopService stops GuardService. startService starts it and swallows any exception so the
     * loop thread keeps running.
     */
    private MessageReceiverService_ messageReceiverService_ = new MessageReceiverService_.Stub() {

        @Override
        public void stopService() throws RemoteException {
            Intent i = new Intent(MessageReceiverService.this,
                    GuardService.class);
            MessageReceiverService.this.stopService(i);
        }

        @Override
        public void startService() throws RemoteException {
            try {
                Intent i = new Intent(MessageReceiverService.this,
                        GuardService.class);
                MessageReceiverService.this.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts a foreground notification under MessageReceiverService's id and stops itself
     * immediately. Its stopForeground(true) in onDestroy removes that notification.
     */
    public static class InnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(MessageReceiverService.class.hashCode(), new Notification());
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }
}
