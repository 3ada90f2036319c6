package com.jh.publiccontact.message;

import com.jh.publiccontact.util.UpdateUnReadMessageObserver;

/**
 * 删除会话后重新统计未读数。
 */
public class VisitorMessageDeleteCallback implements IVisitorMessageDeleteCallback {
	/**
	 * Eager singleton; notifyUnReadCount hands the recount to UpdateUnReadMessageObserver.
	 */
	private static VisitorMessageDeleteCallback instance = new VisitorMessageDeleteCallback();

	private VisitorMessageDeleteCallback() {
	}

	public static VisitorMessageDeleteCallback getInstance() {
		return instance;
	}

	@Override
	public void notifyUnReadCount() {
		UpdateUnReadMessageObserver.getManager().updateMessage();
	}
}
