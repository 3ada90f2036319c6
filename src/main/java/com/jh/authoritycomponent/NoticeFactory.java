/*
 * Eager singleton registry of INoticeCallBack listeners backed by a plain unsynchronized
 * ArrayList. saveNotice appends, keeping duplicates, and offers no removal. getNotices hands out
 * the live list itself, which LogoutReceiver walks when notifying.
 */
package com.jh.authoritycomponent;

import com.jh.authoritycomponentinterface.Interface.INoticeFactory;
import com.jh.authoritycomponentinterface.callback.INoticeCallBack;

import java.util.ArrayList;
import java.util.List;

public class NoticeFactory implements INoticeFactory {

	private static NoticeFactory mNoticeFactory = new NoticeFactory();
	private List<INoticeCallBack> list = new ArrayList<INoticeCallBack>();

	private NoticeFactory() {

	}

	public static NoticeFactory getInstance() {
		return mNoticeFactory;
	}

	@Override
	public void saveNotice(INoticeCallBack mINoticeCallBack) {
		list.add(mINoticeCallBack);
	}

	@Override
	public List<INoticeCallBack> getNotices() {
		// Returns the internal list, not a copy, so callers' changes affect the registry.
		return list;
	}

}
