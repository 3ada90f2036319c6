/*
 * Declares a static method that takes a message list and leaves it unchanged.
 */
package com.jh.messagecentercomponent.utils;

import com.jh.messagecentercomponentinterface.model.BaseMessageItem;

import java.util.List;

public class ResetMessageCenterList {

	public static void resetMessageCenterList(List<BaseMessageItem> list) {
	}

}
