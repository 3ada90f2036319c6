package com.jh.news.v4.newui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.jh.common.app.application.AppSystem;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread pushed news per sub-column (level two) and its column (level one), kept across runs;
 * the columns show them as red points.
 */
public class RedPointManagement {

	private static RedPointManagement instance;
	private SharedPreferences preferences;
	private HashMap<String, Integer> levelTwoCounts;
	private HashMap<String, String> levelTwoParents;

	private RedPointManagement() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("newsredpoint", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		levelTwoCounts = gson.fromJson(preferences.getString("counts", "{}"), new TypeToken<HashMap<String, Integer>>() {
		}.getType());
		levelTwoParents = gson.fromJson(preferences.getString("parents", "{}"), new TypeToken<HashMap<String, String>>() {
		}.getType());
	}

	public static synchronized RedPointManagement getInstance() {
		if (instance == null) {
			instance = new RedPointManagement();
		}
		return instance;
	}

	private void save() {
		Gson gson = new Gson();
		preferences.edit().putString("counts", gson.toJson(levelTwoCounts)).putString("parents", gson.toJson(levelTwoParents))
				.commit();
	}

	/**
	 * One more unread news item in the sub-column levelTwoId of column levelOneId.
	 */
	public synchronized void saveState(String levelOneId, String levelTwoId) {
		if (levelTwoId == null) {
			return;
		}
		Integer count = levelTwoCounts.get(levelTwoId);
		levelTwoCounts.put(levelTwoId, count == null ? 1 : count + 1);
		levelTwoParents.put(levelTwoId, levelOneId);
		save();
	}

	public synchronized int getNoReadByLevelTwo(String levelTwoId) {
		Integer count = levelTwoCounts.get(levelTwoId);
		return count == null ? 0 : count;
	}

	public synchronized int getNoReadByLevelOne(String levelOneId) {
		int count = 0;
		for (Map.Entry<String, String> entry : levelTwoParents.entrySet()) {
			if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(levelOneId)) {
				count += getNoReadByLevelTwo(entry.getKey());
			}
		}
		return count;
	}

	/**
	 * Unread counts by column id.
	 */
	public synchronized HashMap<String, Integer> getLevelOneState() {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		for (String levelOneId : levelTwoParents.values()) {
			if (levelOneId != null) {
				result.put(levelOneId, getNoReadByLevelOne(levelOneId));
			}
		}
		return result;
	}

	public synchronized void removeState(String levelTwoId) {
		levelTwoCounts.remove(levelTwoId);
		levelTwoParents.remove(levelTwoId);
		save();
	}

	public synchronized void removeStateByOne(String levelOneId) {
		for (String levelTwoId : new HashMap<String, String>(levelTwoParents).keySet()) {
			String parent = levelTwoParents.get(levelTwoId);
			if (parent != null && parent.equalsIgnoreCase(levelOneId)) {
				removeState(levelTwoId);
			}
		}
	}
}
