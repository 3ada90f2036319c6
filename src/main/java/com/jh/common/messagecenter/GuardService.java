/*
 * Runs as a foreground service whose background thread restarts MessageReceiverService every 30
 * seconds if RunningUtil reports it stopped, until onDestroy sets the cancel flag. When a user is
 * logged in, the same pass also starts the service class named by
 * WINXINMESSAGESERVICE_SERVICENAME. The restart logic lives in the GuardService_ stub that onBind
 * returns, so bound clients and the loop share it; the stub's stopService stops
 * MessageReceiverService. MessageReceiverService watches this service's process and restarts it in
 * the same way, so each keeps the other running.
 */
package com.jh.common.messagecenter;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.util.RunningUtil;

/**
 * 守护服务
 *
 */
public class GuardService extends Service {
    private String TAG = this.getClass().getName();
    private final String MESSAGERECEIVERSERVICE_SERVICENAME = MessageReceiverService.class
            .getName();
    //微信消息接收服务类路径
    private final String WINXINMESSAGESERVICE_SERVICENAME = "com.jh.ccp.service.MessageService";
    /**
     * Created in onCreate and cancelled in onDestroy; onDestroy dereferences it, so it relies on
     * onCreate having run.
     */
    private StartServiceThread thread;

    public GuardService() {
    }

    /**
     * The loop thread calls these methods directly on this object; startService restarts the
     * message receiver first, then the second service.
     */
    private GuardService_ guardService_ = new GuardService_.Stub() {

        @Override
        public void stopService() throws RemoteException {
            Intent i = new Intent(GuardService.this,
                    MessageReceiverService.class);
            GuardService.this.stopService(i);
        }

        @Override
        public void startService() throws RemoteException {
            messageReceiverServiceRestart();
            weixinMessageReceiverServiceRestart();
        }
    };

    /**
     * 重启com.jh.ccp.service.MessageService服务
     */
    private void weixinMessageReceiverServiceRestart() {
        // 微信消息服务是否在运行
        boolean weixinServiceRunning = RunningUtil.isServiceRunning(this,
                WINXINMESSAGESERVICE_SERVICENAME);
        // Starts the service only when it is not running and a user is logged in; otherwise the
        // pass does nothing here.
        if (!weixinServiceRunning && SharedPreferencesUtil.getInstance().isLogin()) {
            Class<?> c;
            try {
                // Loaded by name, so if the class is not in the app, the ClassNotFoundException is
                // printed and nothing starts.
                c = Class.forName(WINXINMESSAGESERVICE_SERVICENAME);
                String servicename = c.getName();
                Intent i = new Intent(GuardService.this, c);
                Log.i(TAG, "重启启动" + WINXINMESSAGESERVICE_SERVICENAME + "服务: "
                        + servicename);
                startService(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 重新启动MessageReceiverService服务
     */
    private void messageReceiverServiceRestart() {
        //启动消息接收器服务
        if (!RunningUtil.isServiceRunning(GuardService.this,
                MESSAGERECEIVERSERVICE_SERVICENAME)) {
            Intent i = new Intent(GuardService.this,
                    MessageReceiverService.class);
            Log.i(TAG, "重启启动MessageReceiverService服务: "
                    + MessageReceiverService.class.getName());
            try {
                startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        // Both branches post the foreground notification under the same id, this class's hash
        // code. Only on API 18 and above is InnerService also started, and it uses that same id.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(GuardService.class.hashCode(), new Notification());
        } else {
            startForeground(GuardService.class.hashCode(), new Notification());
            //开启初始化服务通知
            startService(new Intent(this, InnerService.class));
        }
        thread = new StartServiceThread() {
            @Override
            public void run() {

                // Each pass restarts whatever is down, then checks the cancel flag, then sleeps 30
                // s. After onDestroy the thread therefore finishes its current sleep and runs one
                // more restart pass before it exits.
                while (true) {

                    try {
                        guardService_.startService();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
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
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. That runs
        // onCreate again and starts a new loop thread.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the same stub object the loop thread calls.
        return (IBinder) guardService_;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only sets the flag; the thread is not interrupted and exits at its next check.
        thread.setCancelFlag(true);
    }

    /**
     * Posts a foreground notification under GuardService's id and stops itself at once. Its
     * onDestroy calls stopForeground(true), which removes the notification it posted.
     */
    public static class InnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(GuardService.class.hashCode(), new Notification());
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }
}
