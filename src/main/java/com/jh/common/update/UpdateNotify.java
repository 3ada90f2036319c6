/*
 * Posts status-bar notices about a new app version, using a custom RemoteViews layout with the
 * app's icon, label, a message and the current time. Every public method builds the same view and
 * hands it to NotifyManager with an Intent from an UpdateReceiver. The plain and $ versions differ
 * only in which UpdateReceiver class supplies that Intent. notifyUpdate and notifyUpdate$ show a
 * fixed message under caller-given codes, while the notifyUpdateMessage pair puts the version from
 * an UpdateReponse into the text under UPDATE_CODE.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RemoteViews;

import com.jh.common.bean.UpdateReponse;
import com.jh.common.messagecenter.UpdateMessage;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通知栏提示更新消息
 *
 */
public class UpdateNotify {
	
    private UpdateNotify(){}
	
	/**
	 * Created when the class loads; the private constructor keeps it the only instance handed out
	 * by getInstance.
	 */
	private static UpdateNotify notify=new UpdateNotify();
	
	public static UpdateNotify getInstance(){
		return notify;
	}

	private static Bitmap drawableToBitmap(Drawable d){
		// A BitmapDrawable already holds a bitmap, so it is returned directly.
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		// Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
		// each side is clamped to at least 1. For example, a width of -1 becomes a 1-pixel side.
		int w = Math.max(d.getIntrinsicWidth(), 1);
		int h = Math.max(d.getIntrinsicHeight(), 1);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Bounds must be set before draw, or the drawable paints into its default empty bounds and
		// the bitmap stays blank.
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}

	Handler handler=new Handler();
	/**
	 * 状态栏提示更新信息
	 */
	public void notifyUpdate(Context mContext,UpdateMessage updateInfo,int requestCode ,int notifyId,boolean hasSound){
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		String name = applicationInfo.loadLabel(mContext.getPackageManager()).toString();
		String message=mContext.getString(R.string.find_new_version);
		RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.notify);
		
		// The launcher icon may be any drawable type; it is rendered to a bitmap here.
		notificationView.setImageViewBitmap(R.id.src, drawableToBitmap(applicationInfo.loadIcon(mContext.getPackageManager())));
		notificationView.setTextViewText(R.id.name, name);
		notificationView.setTextViewText(R.id.des, message);
		
		
		// The time shown is the posting moment in 24-hour HH:mm form, using the device's default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		notificationView.setTextViewText(R.id.time, sdf.format(new Date()));
		Intent intent=UpdateReceiver.getUpdateIntent(updateInfo);		
		// The request code and notification id come from the caller. The small icon is the app's
		// icon resource id, separate from the bitmap drawn in the custom view.
		NotifyManager.getManager().notifyMessageToBroadcastReceiver(message, mContext.getApplicationInfo().icon, name, message,intent ,requestCode, notifyId,notificationView);
	}
	
	/**
	 * 状态栏提示更新信息
	 */
	public void notifyUpdate$(Context mContext,UpdateMessage updateInfo,int requestCode ,int notifyId,boolean hasSound){
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		String name = applicationInfo.loadLabel(mContext.getPackageManager()).toString();
		String message=mContext.getString(R.string.find_new_version);
		RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.notify);
		
		notificationView.setImageViewBitmap(R.id.src, drawableToBitmap(applicationInfo.loadIcon(mContext.getPackageManager())));
		notificationView.setTextViewText(R.id.name, name);
		notificationView.setTextViewText(R.id.des, message);
		
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		notificationView.setTextViewText(R.id.time, sdf.format(new Date()));
		// Same as notifyUpdate except that the Intent comes from the UpdateReceiver in the service
		// package.
		Intent intent=com.jh.common.update.service.UpdateReceiver.getUpdateIntent(updateInfo);
		NotifyManager.getManager().notifyMessageToBroadcastReceiver(message, mContext.getApplicationInfo().icon, name, message,intent ,requestCode, notifyId,notificationView);
	}
	
	/**
	 * Passed as both the request code and the notification id for the version notices, so those
	 * notices share a single id.
	 */
	public static final int UPDATE_CODE=1005;
	/**
	 * 通知栏提示发现新版本
	 */
	public void notifyUpdateMessage(Context context,UpdateReponse response){
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		String name = applicationInfo.loadLabel(context.getPackageManager()).toString();
		// The text is two string resources with the new version between them, joined with no added
		// spaces. A null version shows as "null".
		String message=context.getString(R.string.findout_new_version)+response.getNewVersion()+context.getString(R.string.please_click_to_upgrage);
		
		RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.notify);
		
		notificationView.setImageViewBitmap(R.id.src, drawableToBitmap(applicationInfo.loadIcon(context.getPackageManager())));
		notificationView.setTextViewText(R.id.name, name);
		notificationView.setTextViewText(R.id.des, message);
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		notificationView.setTextViewText(R.id.time, sdf.format(new Date()));
		Intent intent=UpdateReceiver.getUpdateIntent(response,context);
		NotifyManager.getManager().notifyMessageToBroadcastReceiver(message, context.getApplicationInfo().icon,name, message, intent,UPDATE_CODE,UPDATE_CODE, notificationView);
	}
	
	public void notifyUpdateMessage$(Context context,UpdateReponse response){
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		String name = applicationInfo.loadLabel(context.getPackageManager()).toString();
		String message=context.getString(R.string.findout_new_version)+response.getNewVersion()+context.getString(R.string.please_click_to_upgrage);
		
		RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.notify);
		
		notificationView.setImageViewBitmap(R.id.src, drawableToBitmap(applicationInfo.loadIcon(context.getPackageManager())));
		notificationView.setTextViewText(R.id.name, name);
		notificationView.setTextViewText(R.id.des, message);
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		notificationView.setTextViewText(R.id.time, sdf.format(new Date()));
		// Differs from notifyUpdateMessage only in taking the Intent from the service package's
		// UpdateReceiver.
		Intent intent=com.jh.common.update.service.UpdateReceiver.getUpdateIntent(response,context);
		NotifyManager.getManager().notifyMessageToBroadcastReceiver(message, context.getApplicationInfo().icon,name, message, intent,UPDATE_CODE,UPDATE_CODE, notificationView);
	}

}
