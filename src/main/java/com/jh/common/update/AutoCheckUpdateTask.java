/*
 * A daytime variant of the update check that notifies about a new version at most once per version
 * per day, except for forced updates. It reuses the parent's fetch and post-fetch handling,
 * tightens shouldUpdate, and replaces the empty normalUpdate with a notification.
 */
package com.jh.common.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 自动检查更新
 */
public class AutoCheckUpdateTask extends ClickUpdateTask{

	
	public AutoCheckUpdateTask(Context context) {
		super(context);
	}

	@Override
	protected boolean shouldUpdate() {
		// exceedTime is true before 9:00 and from 22:00 on. For example, 21:59 gives hour 21 and
		// passes, while 22:05 gives hour 22 and is rejected.
		if(exceedTime()){
			return false;
		}
		if(updateinfo!=null&&updateinfo.isIsSuccess()&&updateinfo.getNewVersion()!=null&&!TextUtils.isEmpty(updateinfo.getDownLoadUrl())){
				//每天同一版本只提示一次，强制更新除外
				boolean isNotify=!hasNotifyToday(updateinfo.getNewVersion()) || updateinfo.getIsValidApp()==2;
				if(isNotify){
					// Recording the version before returning means a second check today sees it as
					// already shown.
					saveVersionToday(getContext(), updateinfo.getNewVersion());
					return true;
				}
		}
		return false;
	}
	
	/**
	 * 查看现在是否超出了时间
	 * @return
	 */
	public static boolean exceedTime(){
		Calendar calendar=Calendar.getInstance();
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		
		if(hour<9 || hour>21){
			return true;
		}
		return false;
	}
	
	/**
	 * 查看今天是否提示此版本更新过了
	 */
	private boolean hasNotifyToday(String versionCode){
		SharedPreferences sp=context.getSharedPreferences("notify", Context.MODE_PRIVATE);
		// The key embeds today's date, so a stored version matches only on the same day. The
		// comparison ignores case.
		String todayVersion=sp.getString("versionCode"+DateUtils.getDateToString("yyyy-MM-dd", new Date()), null);
		if(todayVersion!=null){
			if(versionCode.equalsIgnoreCase(todayVersion)){
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 保存今天是否提示此版本更新过了
	 */
	public static void saveVersionToday(Context context, String versionCode){
		SharedPreferences sp=context.getSharedPreferences("notify", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		// Clearing first leaves only today's entry in the "notify" file, so on a new day the
		// lookup finds nothing.
		editor.clear();
		editor.putString("versionCode"+DateUtils.getDateToString("yyyy-MM-dd", new Date()), versionCode);
		editor.commit();
	}

	@Override
	public void normalUpdate() {
		if(hasUpdate()){
			SharedPreferencesUtil.getInstance().hasUpadaeMes(true);
			UpdateNotify.getInstance().notifyUpdateMessage$(getContext(),getUpdateinfo());
		}
		else{
			SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
		}
	}
}
