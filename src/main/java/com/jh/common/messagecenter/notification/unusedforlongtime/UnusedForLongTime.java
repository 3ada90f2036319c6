package com.jh.common.messagecenter.notification.unusedforlongtime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.NotifyManager;

/**
 * Reminds a user who has not opened the app for a while. The time span is "unusedNoticeDays" in
 * appId.xml (no reminder when it is 0 or missing); the last use is recorded when a screen pauses.
 */
public class UnusedForLongTime {
	private static final String PREFERENCES = "unusedForLongTime";
	private static final String LAST_USE = "lastUse";
	private static final String NOTICED = "noticed";
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final int NOTIFY_ID = 0x0F0F;
	private static UnusedForLongTime instance;

	/**
	 * The context is not used, and the instance holds no state.
	 */
	public static synchronized UnusedForLongTime getInstance(Context context) {
		if (instance == null) {
			instance = new UnusedForLongTime();
		}
		return instance;
	}

	/** Records that the app is used now; noticed tells whether the reminder for it was given. */
	public static void record(Context context, boolean noticed) {
		// Each record resets both the time of last use and the noticed flag.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putLong(LAST_USE, System.currentTimeMillis()).putBoolean(NOTICED, noticed).commit();
	}

	/** Milliseconds of non-use after which the user is reminded; 0 for no reminder. */
	public static long getNoticeTimeSpace() {
		String days = AppSystem.getInstance().readXMLFromAssets("appId.xml", "unusedNoticeDays");
		try {
			// Fractional days are allowed: "1.5" gives 129,600,000 ms. A value that is not a
			// number gives 0, which means no reminder.
			return days == null ? 0 : (long) (Double.parseDouble(days.trim()) * DAY);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** How often (ms) the service looks whether a reminder is due. */
	public static long getperiodt() {
		// A 24th of the span, kept between one minute and one hour. One day gives 3,600,000; half
		// a day gives 1,800,000; 0 gives 60,000.
		return Math.max(60 * 1000L, Math.min(getNoticeTimeSpace() / 24, 60 * 60 * 1000L));
	}

	/** Posts the reminder once the app has been unused for the time span. */
	public void noticeUser(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		long lastUse = preferences.getLong(LAST_USE, 0);
		long span = getNoticeTimeSpace();
		// No reminder is given when no use has been recorded, when the span is not positive, or
		// when it was already given since the last record. It also waits until the full span has
		// passed.
		if (lastUse == 0 || span <= 0 || preferences.getBoolean(NOTICED, false)
				|| System.currentTimeMillis() - lastUse < span) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch intent there is nothing to open, so no reminder is posted.
		if (intent == null) {
			return;
		}
		String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String message = "好久没有来" + name + "看看了";
		NotifyManager.getManager().notifyMessageToActivity(message, context.getApplicationInfo().icon, name,
				message, intent, NOTIFY_ID, NOTIFY_ID, null);
		// Marked so that the reminder is given only once, until the next record(context, false).
		preferences.edit().putBoolean(NOTICED, true).commit();
	}
}
