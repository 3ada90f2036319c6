package com.jh.ssquare.common;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which square lists were fetched from the server in this session, so a list is fetched
 * again only after clearRefreshStatus (a new login, leaving the square).
 */
public class ListRefreshManager {
	private static final String ACTIVITYS = "activitys";
	/**
	 * The prefix keeps a topic named activitys from colliding with the activity list's key.
	 */
	private static final String TOPIC = "topic:";
	private static ListRefreshManager instance;
	/**
	 * A set, so marking a list fetched twice changes nothing.
	 */
	private Set<String> refreshed = new HashSet<String>();

	public static synchronized ListRefreshManager getInstance() {
		if (instance == null) {
			instance = new ListRefreshManager();
		}
		return instance;
	}

	public synchronized void clearRefreshStatus() {
		refreshed.clear();
	}

	/** True while the list named key was not fetched since the last clear. */
	public synchronized boolean needRefresh(String key) {
		return !refreshed.contains(key);
	}

	public synchronized void updateStatus(String key) {
		refreshed.add(key);
	}

	public boolean activitysNeedRefresh() {
		return needRefresh(ACTIVITYS);
	}

	public void activitysUpdateStatus() {
		updateStatus(ACTIVITYS);
	}

	public boolean topicDetailsNeedRefresh(String keyword) {
		// Example: keyword ab gives key topic:ab; a null keyword gives topic:null.
		return needRefresh(TOPIC + keyword);
	}

	public void topicDetailsUpdateStatus(String keyword) {
		updateStatus(TOPIC + keyword);
	}
}
