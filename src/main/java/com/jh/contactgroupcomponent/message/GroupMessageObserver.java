/*
 * Process-wide registry of group-notice listeners, created on the first getInstance call;
 * listeners are added, removed or cleared here and read back through getObservers.
 */
package com.jh.contactgroupcomponent.message;

import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;

import java.util.ArrayList;
import java.util.List;

/**********
 * @ClassName: GroupMessageObserver
 * @Description:群消息通知观察者
 **********
 */

public class GroupMessageObserver {

	private static GroupMessageObserver instance;

	/**
	 * getObservers hands out this same list, so callers see later changes and can modify it
	 * directly.
	 */
	private List<IGroupNoticeNotify> observers = new ArrayList<IGroupNoticeNotify>();

	public static GroupMessageObserver getInstance() {

		if (instance == null) {
			instance = new GroupMessageObserver();
		}

		return instance;
	}

	/**
	 * 获取所有群通知组件
	 */
	public List<IGroupNoticeNotify> getObservers() {

		return this.observers;
	}

	public void addObserver(IGroupNoticeNotify notify) {
		// A listener already present, judged by equals, is not added a second time.
		if (!observers.contains(notify)) {
			observers.add(notify);
		}
	}

	public void removeObserver(IGroupNoticeNotify notify) {
		if (observers.contains(notify)) {
			observers.remove(notify);
		}
	}

	public void clear() {
		observers.clear();
	}
}
