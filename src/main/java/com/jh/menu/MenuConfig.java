package com.jh.menu;

import android.content.Context;
import android.text.TextUtils;

import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多菜单配置：把已解析的菜单项按父菜单分组
 */
public class MenuConfig {
	/**
	 * Parent id of top-level items; these, and items with no parent id, get no more-menu group.
	 */
	private static final String ROOT_ID = "00000000-0000-0000-0000-000000000000";
	private static MenuConfig instance;
	private List<MenuGroup> moreMenuItemList = new ArrayList<MenuGroup>();

	public static synchronized MenuConfig getInstance() {
		if (instance == null) {
			instance = new MenuConfig();
		}
		return instance;
	}

	public void init(Context context) {
		// LinkedHashMap keeps the groups in the order their parent ids first appear among the
		// controller's items.
		Map<String, MenuGroup> groups = new LinkedHashMap<String, MenuGroup>();
		MenuControllerImpl controller = MenuControllerImpl.getInstance();
		if (controller != null && controller.getMenuItems() != null) {
			for (com.jh.templateinterface.menu.clickbinder.JHMenuItem item : controller.getMenuItems()) {
				String parentId = item.getParentid();
				if (TextUtils.isEmpty(parentId) || ROOT_ID.equals(parentId)) {
					continue;
				}
				MenuGroup group = groups.get(parentId);
				if (group == null) {
					group = new MenuGroup();
					group.setId(parentId);
					groups.put(parentId, group);
				}
				try {
					// The item is copied into this package's JHMenuItem by a JSON round trip; an
					// item that fails to convert is skipped, and its group stays even if left
					// empty.
					group.getItems().add(GsonUtil.parseMessage(GsonUtil.format(item), JHMenuItem.class));
				} catch (GsonUtil.JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The list is replaced, not added to, so calling init again drops the earlier groups; with
		// no controller or no items it becomes empty.
		moreMenuItemList = new ArrayList<MenuGroup>(groups.values());
	}

	public List<MenuGroup> getMoreMenuItemList() {
		return moreMenuItemList;
	}
}
