/*
 * Holds the single current menu item list, its id-to-item map, and publishes the list and the
 * default-load business and id into TemplateConstants. getInstance with a list groups child items
 * by parent id for MoreMenuConfig. It then creates the controller, or reloads an existing one when
 * asked to. Other callers read the items back by id or by the part id in an item's extended JSON.
 */
package com.jh.placerTemplate.analytical.menu;

import android.text.TextUtils;

import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.pelmedor.moremenu.MoreMenuConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 字段菜单控制器
 * 
 */
public class MenuControllerImpl implements IMenuController {
	private ArrayList<JHMenuItem> mainMenus;
	private HashMap<String, JHMenuItem> mainMenu;

	private static MenuControllerImpl controller = null;
	/**
	 * Clears TemplateConstants.menu. If several items have default load set, the last one in list
	 * order wins.
	 */
	private MenuControllerImpl(ArrayList<JHMenuItem> jhMenuItems) {
		this.mainMenus = jhMenuItems;
		TemplateConstants.menu = null;
		TemplateConstants.items = jhMenuItems;

		this.mainMenu = new HashMap<String, JHMenuItem>();
		for (JHMenuItem item : this.mainMenus) {
			this.mainMenu.put(item.getId(), item);
			if (item.isDefaultLoad()) {
				TemplateConstants.defaultLoad[0] = item.getBusiness();
				TemplateConstants.defaultLoad[1] = item.getId();
			}
		}
	}

	/**
	 * The first call always builds. Later calls rebuild only when isLoadMenu is true; otherwise
	 * the passed list is ignored. Items whose parentid is empty or equals the fixed all-zero GUID
	 * are left out of the grouping. For example, A and B with parent P plus C with no parent give
	 * {P: [A, B]}.
	 */
	public static MenuControllerImpl getInstance(ArrayList<JHMenuItem> jhMenuItems, boolean isLoadMenu) {
		if (controller == null) {
			HashMap<String, List<JHMenuItem>> moreMenu = new HashMap<String, List<JHMenuItem>>();
			ArrayList<JHMenuItem> tempList = new ArrayList<JHMenuItem>();
			for (JHMenuItem item : jhMenuItems) {
				if (TextUtils.isEmpty(item.getParentid()) || "00000000-0000-0000-0000-000000000000".equals(item.getParentid())) {
					continue;
				}
				tempList.add(item);
				String parentId = item.getParentid();
				List<JHMenuItem> list = moreMenu.get(parentId);
				if (list == null) {
					list = new ArrayList<JHMenuItem>();
				}
				list.add(item);
				moreMenu.put(parentId, list);
			}
			MoreMenuConfig.getInstance().setMoreMenu(moreMenu);
			controller = new MenuControllerImpl(jhMenuItems);
		} else if (isLoadMenu) {
			HashMap<String, List<JHMenuItem>> moreMenu = new HashMap<String, List<JHMenuItem>>();
			ArrayList<JHMenuItem> tempList = new ArrayList<JHMenuItem>();
			for (JHMenuItem item : jhMenuItems) {
				if (TextUtils.isEmpty(item.getParentid()) || "00000000-0000-0000-0000-000000000000".equals(item.getParentid())) {
					continue;
				}
				tempList.add(item);
				String parentId = item.getParentid();
				List<JHMenuItem> list = moreMenu.get(parentId);
				if (list == null) {
					list = new ArrayList<JHMenuItem>();
				}
				list.add(item);
				moreMenu.put(parentId, list);
			}
			MoreMenuConfig.getInstance().setMoreMenu(moreMenu);
			controller.setJHMenuItem(jhMenuItems);
		}
		return controller;
	}
	
	/**
	 * Repeats the constructor's publishing so a reload updates the same shared state.
	 */
	private void setJHMenuItem(ArrayList<JHMenuItem> jhMenuItems) {
		this.mainMenus = jhMenuItems;
		TemplateConstants.menu = null;
		TemplateConstants.items = jhMenuItems;

		this.mainMenu = new HashMap<String, JHMenuItem>();
		for (JHMenuItem item : this.mainMenus) {
			this.mainMenu.put(item.getId(), item);
			if (item.isDefaultLoad()) {
				TemplateConstants.defaultLoad[0] = item.getBusiness();
				TemplateConstants.defaultLoad[1] = item.getId();
			}
		}
	}

	/**
	 * Returns null until a list-taking getInstance call has created the controller.
	 */
	public static MenuControllerImpl getInstance() {
		if(controller == null)
			return null;
		return controller;
	}

	@Override
	public ArrayList<JHMenuItem> getMenuItems() {
		return mainMenus;
	}

	public HashMap<String, JHMenuItem> getMainMenu() {
		return mainMenu;
	}

	public JHMenuItem getJHMenuItem(String id) {
		if (mainMenu != null && mainMenu.containsKey(id)) {
			return mainMenu.get(id);
		} else {
			return null;
		}
	}

	/**
	 * Scans items in list order, considering only those whose extended text contains "PartName"
	 * and whose parentflag is 0. It parses that text as SideiItemDto and returns the first menu
	 * item, not the DTO, whose part id matches ignoring case. Items that fail to parse are
	 * skipped.
	 */
	public Object getBindSideiItemDto(String partId) {
		Iterator<JHMenuItem> iterator = mainMenus.iterator();
		while (iterator.hasNext()) {
			JHMenuItem oItem = iterator.next();
			String extendString = oItem.getExtended();
			if (!TextUtils.isEmpty(extendString)
					&& extendString.contains("PartName")
					&& Integer.valueOf(0).equals(oItem.getParentflag())) {
				SideiItemDto sideiItemDto;
				try {
					sideiItemDto = GsonUtil.parseMessage(
							extendString, SideiItemDto.class);
					if (sideiItemDto.getPartId().equalsIgnoreCase(partId)) {
						return oItem;
					}
				} catch (GsonUtil.JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
