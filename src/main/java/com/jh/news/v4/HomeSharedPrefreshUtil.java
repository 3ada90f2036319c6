package com.jh.news.v4;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Refresh bookkeeping of the news columns: when each column was last changed on the server and
 * last refreshed by the user, when the app was last entered, and which sub-columns show turn-view
 * ads in this session.
 */
public class HomeSharedPrefreshUtil {

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static HomeSharedPrefreshUtil instance;
	private SharedPreferences preferences;
	/**
	 * Held only in memory: it lasts for this process, and resetTurnAD empties it.
	 */
	private Map<String, Boolean> partHasTurnADs = new HashMap<String, Boolean>();
	private long lastIntoAppTime;

	private HomeSharedPrefreshUtil() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("homerefresh", Context.MODE_PRIVATE);
		// The previous entry time is read before this run's time is written. So getLastIntoAppTime
		// reports the earlier visit, or 0 the first time.
		lastIntoAppTime = preferences.getLong("lastIntoAppTime", 0);
		preferences.edit().putLong("lastIntoAppTime", System.currentTimeMillis()).commit();
	}

	/**
	 * synchronized so that two threads cannot build two instances and overwrite the entry time
	 * twice.
	 */
	public static synchronized HomeSharedPrefreshUtil getInstance() {
		if (instance == null) {
			instance = new HomeSharedPrefreshUtil();
		}
		return instance;
	}

	public void setLastModifyTime(String paperId, long time) {
		preferences.edit().putLong("modify_" + paperId, time).commit();
	}

	/**
	 * When the user last refreshed the column, as text; empty when never.
	 */
	public String getColumnRefreshTime(String partId) {
		return preferences.getString("refresh_" + partId, "");
	}

	public void setColumnRefreshTime(Date date, String partId) {
		// Stored as text in TIME_PATTERN; getColumnRefreshTime hands it back unparsed.
		preferences.edit().putString("refresh_" + partId, DateUtils.dealDate2String(date, TIME_PATTERN)).commit();
	}

	/**
	 * When the app was entered before this run (0 the first time).
	 */
	public long getLastIntoAppTime() {
		return lastIntoAppTime;
	}

	public boolean getPartHasTurnADs(String partId) {
		Boolean has = partHasTurnADs.get(partId);
		// Unknown sub-columns count as having ads; only an explicit false turns them off.
		return has == null || has;
	}

	public void setPartHasTurnADs(String partId, boolean has) {
		partHasTurnADs.put(partId, has);
	}

	public void resetTurnAD() {
		partHasTurnADs.clear();
	}
}
