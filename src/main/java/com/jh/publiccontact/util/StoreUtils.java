package com.jh.publiccontact.util;

import java.util.Date;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通讯录的本地设置：每个用户上次同步好友列表的服务端时间。
 */
public class StoreUtils {
	private static final String SP_NAME = "public_contact_store";
	private static final String FRIEND_LIST_DATE = "friend_list_date_";
	private static StoreUtils instance;

	public static synchronized StoreUtils getInstance() {
		if (instance == null) {
			instance = new StoreUtils();
		}
		return instance;
	}

	private SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public Date getFriendListDate(Context context, String userId) {
		long time = getSp(context).getLong(FRIEND_LIST_DATE + userId, -1);
		return time == -1 ? null : new Date(time);
	}

	/**
	 * date 为 null 时清除，下次登录重新全量同步。
	 */
	public void setFriendListDate(Context context, String userId, Date date) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (date == null) {
			editor.remove(FRIEND_LIST_DATE + userId);
		} else {
			editor.putLong(FRIEND_LIST_DATE + userId, date.getTime());
		}
		editor.apply();
	}
}
