package com.jh.placerTemplate.reflect;

import com.jh.component.getImpl.ImplerControl;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.interfaces.INoRead;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * Asks the component behind a menu item (by its business) for the item's unread count.
 */
public class AddressPartReflection {

	/**
	 * @return the unread count, 0 when the menu item or its component is not there
	 */
	public static int getMessageCount(String menuId) {
		// Null before menus are parsed, giving 0.
		MenuControllerImpl controller = MenuControllerImpl.getInstance();
		JHMenuItem item = controller == null ? null : controller.getJHMenuItem(menuId);
		if (item == null || item.getBusiness() == null) {
			return 0;
		}
		// Any failure in the lookup or the count, a wrong type included, gives 0.
		try {
			INoRead noRead = (INoRead) ImplerControl.getInstance().getImpl(item.getBusiness(), INoRead.INoRead, null);
			return noRead == null ? 0 : noRead.getNoReadByLevelTwo(menuId);
		} catch (Exception e) {
			return 0;
		}
	}
}
