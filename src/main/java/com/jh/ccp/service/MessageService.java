/*
 * Keeps a sticky foreground service alive and, when a user is logged in, opens sockets through
 * PlatformPlug_in according to the user's stored status code. On creation it starts in the
 * foreground under a fixed id. On newer platforms it also starts InnerService, which takes the
 * same id and then stops itself. On destroy it closes all sockets.
 */
package com.jh.ccp.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.ccp.utils.StoreUtils;
import com.jh.common.application.PublicApplication;
import com.jh.common.login.SharedPreferencesUtil;

/**
 * 消息服务
 * 
 */
public class MessageService extends Service {
    /**
     * Binding is not supported; clients can only start the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
		// Both branches call startForeground with the same id, MessageService.class.hashCode();
		// only SDK 18 and above also start InnerService.
		if (Build.VERSION.SDK_INT < 18) {
			startForeground(MessageService.class.hashCode(), new Notification());
		} else {
			startForeground(MessageService.class.hashCode(), new Notification());
			startService(new Intent(this, InnerService.class));
		}
        // 如果已经登录,启动socket.
    	if(SharedPreferencesUtil.getInstance().isLogin()){
			// Runs before the status lookup, which reads the user id from OrgUserInfoDTO.
			StoreUtils.getInstance().getOrgUserInfo(this);
			int mUserCode = StoreUtils.getInstance().getUserStatusCode(this, OrgUserInfoDTO.getInstance().getUserId());
			// Codes 3 and 4 open only the socket with false, and only when a default initialiser
			// exists and returns true.
			if(mUserCode == 4 || mUserCode == 3){
				if(PlatformPlug_in.getInstance().getInitDefault()!=null&&PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()){
					PlatformPlug_in.getInstance().openSocket(this, false, PublicApplication.getCCPAppid());
				}
			}else if(mUserCode == 1) {
				// Code 1 opens only the socket with true.
				PlatformPlug_in.getInstance().openSocket(this, true, PublicApplication.getCCPAppid());
			}else if(mUserCode == 2) {
				// Code 2 opens the socket with true and then, under the same initialiser check as
				// codes 3 and 4, the socket with false. Other codes open nothing.
				PlatformPlug_in.getInstance().openSocket(this, true, PublicApplication.getCCPAppid());
				if(PlatformPlug_in.getInstance().getInitDefault()!=null&&PlatformPlug_in.getInstance().getInitDefault().initDefaultSocket()){
					PlatformPlug_in.getInstance().openSocket(this, false, PublicApplication.getCCPAppid());
				}
			}
		}

        super.onCreate();
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed.
        return Service.START_STICKY;
    }



    public void onDestroy() {
		// Sockets are closed before the superclass teardown.
		PlatformPlug_in.getInstance().closeAllSocket();
        super.onDestroy();
    }


	/**
	 * Helper service that enters the foreground under the same notification id as MessageService,
	 * then stops itself at once.
	 */
	public static class InnerService extends Service{

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onCreate() {
			super.onCreate();
			startForeground(MessageService.class.hashCode(), new Notification());
			// Stopping here leads straight to onDestroy, which calls stopForeground(true) and
			// removes this service's notification.
			stopSelf();
		}

		@Override
		public void onDestroy() {
			stopForeground(true);
			super.onDestroy();
		}
	}

}
