package com.jh.contactgroupcomponent.setting;

import java.util.ArrayList;
import java.util.List;

import com.jh.contactgroupcomponentinterface.IUserNotInGroupInterface;

/**
 * 用户不能参加群聊时通知所有注册的界面。
 */
public class UserNotInGroupInterface implements IUserNotInGroupInterface {
	private static UserNotInGroupInterface instance = new UserNotInGroupInterface();
	private final List<IUserNotInGroupInterface> notifies = new ArrayList<IUserNotInGroupInterface>();

	private UserNotInGroupInterface() {
	}

	public static UserNotInGroupInterface getInstance() {
		return instance;
	}

	public synchronized void addNotify(IUserNotInGroupInterface notify) {
		if (notify != null && !notifies.contains(notify)) {
			notifies.add(notify);
		}
	}

	public synchronized void removeNotify(IUserNotInGroupInterface notify) {
		notifies.remove(notify);
	}

	/**
	 * 依次通知，有一个界面处理了就返回 true。
	 */
	@Override
	public boolean userNotInGroup(String registerId, int type) {
		List<IUserNotInGroupInterface> targets;
		synchronized (this) {
			// Notifies from a snapshot, so listeners can register or unregister during the
			// callback without a concurrent modification error.
			targets = new ArrayList<IUserNotInGroupInterface>(notifies);
		}
		boolean handled = false;
		for (IUserNotInGroupInterface notify : targets) {
			// The non-short-circuit OR calls every listener, even after one has already handled
			// it.
			handled |= notify.userNotInGroup(registerId, type);
		}
		return handled;
	}
}
