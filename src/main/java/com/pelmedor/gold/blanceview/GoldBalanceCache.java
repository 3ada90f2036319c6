/*
 * Keeps one long balance per user id in a private SharedPreferences file, with the user id as the
 * key; a read for a user never saved returns 0.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存的余额
 * 
 */
public class GoldBalanceCache {

	private static final String GOLD_BALANCE = "goldbalance";

	public static long getGoldBanlance(Context context, String currentUserId) {
		SharedPreferences shareperferences = context.getSharedPreferences(GOLD_BALANCE, Context.MODE_PRIVATE);
		return shareperferences.getLong(currentUserId, 0);
	}

	public static void saveGoldBanlance(Context context, String userId, long goldsum) {
		SharedPreferences sp = context.getSharedPreferences(GOLD_BALANCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editer = sp.edit();
		// commit writes synchronously, so the value is stored before this method returns.
		editer.putLong(userId, goldsum).commit();
	}

}
