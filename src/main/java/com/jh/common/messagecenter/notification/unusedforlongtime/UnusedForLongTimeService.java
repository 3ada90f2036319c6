/*
 * Service that posts a periodic reminder to the user through UnusedForLongTime while running in
 * the foreground. onCreate starts foreground with a blank Notification; on API 18 and above it
 * also starts InnerService, which uses the same id. It then schedules the reminder timer if
 * getNoticeTimeSpace is positive, or stops itself. Each start spawns a sleeping thread and returns
 * START_STICKY, and onDestroy clears the loop flag and cancels the timer.
 */
package com.jh.common.messagecenter.notification.unusedforlongtime;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：超长时间未使用用户Service, 种子service
 */

public class UnusedForLongTimeService extends Service{

	@Override
	public void onCreate() {
		super.onCreate();
		if(Build.VERSION.SDK_INT<18){
			startForeground(UnusedForLongTimeService.class.hashCode(), new Notification());//创建前台service，是为了提高service的权限，防止被回收
		}else{			
			startForeground(UnusedForLongTimeService.class.hashCode(), new Notification());		
			// InnerService goes foreground with the same id, stops itself at once, and calls
			// stopForeground(true) in onDestroy.
			startService(new Intent(this, InnerService.class));
		}
		// A space of zero or less means no reminders, so the service ends right after creation.
		if(UnusedForLongTime.getNoticeTimeSpace()>0){
			startNotice();
		} else {
			this.stopSelf();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		keepStart();
	}
	
	Thread thread =null;
	boolean keepBol = true;
	/**
	 * Each call starts a new thread. The loop checks keepBol only after its current 30-minute
	 * sleep ends.
	 */
	private void keepStart() {
		thread =new Thread(){
			@Override
			public void run() {
				while (keepBol) {
					try {
						Thread.sleep(30*60*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}//定制一个休眠，保持service存在
				}
			}
		};
		thread.start();
	}
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("UnusedForLongTimeService", "onBind");
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		keepStart();
		// START_STICKY asks the system to recreate the service after killing it; onStartCommand
		// then gets a null intent.
		return START_STICKY;//设定此时被杀时会复活
	}
	
	@Override
	public void onDestroy() {
		keepBol =false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	private Timer timer = null;
	private void startNotice() {// 循环执行周期性任务
		// The timer is kept in a field, so onDestroy cancels it.
		timer = new Timer();
		// The task runs on the Timer's thread, first after 10 seconds and then every getperiodt
		// milliseconds.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				UnusedForLongTime.getInstance(UnusedForLongTimeService.this).noticeUser(UnusedForLongTimeService.this);
			}
		}, 10*1000, UnusedForLongTime.getperiodt());//第一次10秒钟后执行，单位是毫秒
	}
	
	
	
	public static class  InnerService extends Service{

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		
		@Override
		public void onCreate() {
			super.onCreate();		
	        startForeground(UnusedForLongTimeService.class.hashCode(), new Notification());
	        this.stopSelf();
			
		}
		
		@Override
		public void onDestroy() {
			stopForeground(true);
			super.onDestroy();
		}
		
	}
}
