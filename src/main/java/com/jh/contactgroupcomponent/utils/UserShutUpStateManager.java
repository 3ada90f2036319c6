/*
 * Keeps an in-memory record of the groups each user is muted in, as a map from user id to a list
 * of group ids, behind a lazily created singleton. Lookups, additions and removals all go through
 * that map, and clear() discards the whole instance.
 */
package com.jh.contactgroupcomponent.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserShutUpStateManager {

	private static UserShutUpStateManager manager;

	private Map<String, List<String>> shutMaps = new HashMap<String, List<String>>();

	private UserShutUpStateManager() {

	}

	public static UserShutUpStateManager getInstance() {
		if (manager == null) {
			manager = new UserShutUpStateManager();
		}

		return manager;
	}

	public boolean isShutUp(String userId, String groupId) {
		return shutMaps.containsKey(userId)
				&& shutMaps.get(userId).contains(groupId);
	}

	public void addShutGroup(String userId, String squareId) {
		// This check keeps each group id at most once in a user's list.
		if (!isShutUp(userId, squareId)) {
			if (shutMaps.containsKey(userId)) {
				shutMaps.get(userId).add(squareId);
			} else {
				List<String> shutGroupList = new ArrayList<String>();
				shutGroupList.add(squareId);
				shutMaps.put(userId, shutGroupList);
			}
		}
	}

	public void removeShutGroup(String userId, String squareId) {
		if (shutMaps.containsKey(userId)) {
			// A user whose list becomes empty keeps an empty entry in the map.
			shutMaps.get(userId).remove(squareId);
		}
	}
	/**
	 * 清除集合
	 */
	public void clear(){
		shutMaps.clear();
		shutMaps = null;
		// Calling getInstance afterwards creates a new, empty manager.
		manager = null;
	}

}
