/*
 * Single-method callback that hands a GroupNoticeMessage to whoever implements it.
 */
package com.jh.contactgroupcomponentinterface;

import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;

public interface IGroupNoticeNotify {
	public void groupNoticeNotify(GroupNoticeMessage message);
}
