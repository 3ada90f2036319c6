package com.pelmedor.moremenu;

import java.util.HashMap;
import java.util.List;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * The sub-menu items of the menu, grouped by the id of their parent item (set when the menu is loaded).
 */
public class MoreMenuConfig {
	/**
	 * Created lazily on the first getInstance. All access is synchronized.
	 */
	private static MoreMenuConfig instance;
	private HashMap<String, List<JHMenuItem>> moreMenu = new HashMap<String, List<JHMenuItem>>();

	public static synchronized MoreMenuConfig getInstance() {
		if (instance == null) {
			instance = new MoreMenuConfig();
		}
		return instance;
	}

	public synchronized void setMoreMenu(HashMap<String, List<JHMenuItem>> moreMenu) {
		// A null map is replaced by an empty one, so later lookups return null instead of
		// throwing.
		this.moreMenu = moreMenu != null ? moreMenu : new HashMap<String, List<JHMenuItem>>();
	}

	/**
	 * The sub-menu items of the parent item, or null when it has none.
	 */
	public synchronized List<JHMenuItem> getMoreMenu(String parentId) {
		// Returns the stored list itself, or null for an unknown or null parent id.
		return moreMenu.get(parentId);
	}
}
