package com.jh.mypersonalpager.analytical.menu;

import android.util.Xml;

import com.jh.common.app.application.AppSystem;
import com.jh.templateinterface.model.SonMenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页菜单控制器：读取 assets/mypersonalpagermenu.xml 中的菜单分组。
 * 每个 &lt;group&gt; 是一组菜单，按出现顺序编号 0、1、2……；每个 &lt;item&gt; 含 name、icon、
 * event、componentId、method、args，orgonly 为 1 的菜单只给机构用户显示。
 */
public class MenuControllerImpl {
	private static final String MENU_FILE = "mypersonalpagermenu.xml";
	private static MenuControllerImpl controller;

	/**
	 * groups and orgOnly run in parallel: orgOnly.get(g).get(i) is the flag for
	 * groups.get(g).get(i), and load always adds to both together.
	 */
	private List<List<SonMenuItem>> groups = new ArrayList<List<SonMenuItem>>();
	private List<List<Boolean>> orgOnly = new ArrayList<List<Boolean>>();

	private MenuControllerImpl() {
		// Read once, in the constructor. If the file fails to read, there are no groups, or only
		// those read before the error.
		load();
	}

	public static synchronized MenuControllerImpl getInstance() {
		if (controller == null) {
			controller = new MenuControllerImpl();
		}
		return controller;
	}

	/**
	 * Groups keyed 0, 1, 2 ... without gaps; items for organisation users only are left out when
	 * isOrgUser is false, and a group left empty is dropped with the keys after it moved up.
	 */
	public Map<Integer, ArrayList<SonMenuItem>> getSonMapMenuItems(boolean isOrgUser) {
		Map<Integer, ArrayList<SonMenuItem>> map = new HashMap<Integer, ArrayList<SonMenuItem>>();
		for (int g = 0; g < groups.size(); g++) {
			ArrayList<SonMenuItem> list = new ArrayList<SonMenuItem>();
			for (int i = 0; i < groups.get(g).size(); i++) {
				if (isOrgUser || !orgOnly.get(g).get(i)) {
					list.add(groups.get(g).get(i));
				}
			}
			if (!list.isEmpty()) {
				// The key is the number of groups kept so far: with groups 0, 1, 2 and group 1
				// left empty, the keys become 0 and 1.
				map.put(map.size(), list);
			}
		}
		return map;
	}

	private void load() {
		InputStream in = null;
		try {
			in = AppSystem.getInstance().getContext().getAssets().open(MENU_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// item is null outside an <item>, so tags between items are skipped.
			SonMenuItem item = null;
			boolean itemOrgOnly = false;
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();
				if (type == XmlPullParser.START_TAG) {
					if ("group".equals(tag)) {
						groups.add(new ArrayList<SonMenuItem>());
						orgOnly.add(new ArrayList<Boolean>());
					} else if ("item".equals(tag)) {
						item = new SonMenuItem();
						itemOrgOnly = false;
					} else if (item != null) {
						// Any other start tag inside an item is a field: nextText reads its text
						// and moves to its end tag. A field with child tags makes nextText throw,
						// which ends loading.
						String text = parser.nextText().trim();
						if ("name".equals(tag)) {
							item.setName(text);
						} else if ("icon".equals(tag)) {
							item.setIcon(text);
						} else if ("event".equals(tag)) {
							item.setEvent(text);
						} else if ("componentId".equals(tag)) {
							item.setComponentId(text);
						} else if ("method".equals(tag)) {
							item.setMethod(text);
						} else if ("args".equals(tag)) {
							// "1" or "true" in any case is true; anything else is false.
							item.setArgs("1".equals(text) || "true".equalsIgnoreCase(text));
						} else if ("orgonly".equals(tag)) {
							// Only exactly "1" marks an item org-only.
							itemOrgOnly = "1".equals(text);
						}
					}
				} else if (type == XmlPullParser.END_TAG && "item".equals(tag) && item != null && !groups.isEmpty()) {
					groups.get(groups.size() - 1).add(item);
					orgOnly.get(orgOnly.size() - 1).add(itemOrgOnly);
					item = null;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
