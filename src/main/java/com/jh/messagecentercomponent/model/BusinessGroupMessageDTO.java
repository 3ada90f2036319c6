package com.jh.messagecentercomponent.model;

import com.jh.messagecentercomponentinterface.model.BaseMessageItem;

/**
 * One row of the message centre list: the newest message of a group (messageId is then the group
 * id) or, in the default group, one business message. Stored in the group message table.
 */
public class BusinessGroupMessageDTO extends BaseMessageItem {
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Rows are equal by messageId alone, like BusinessMessageDTO; a null messageId on this side
	 * throws.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof BusinessGroupMessageDTO) {
			// MessageCenterAdapter.notifyDelData relies on this: a newly built row with the same
			// messageId removes the shown one.
			return this.getMessageId().equals(((BusinessGroupMessageDTO) o).getMessageId());
		} else {
			return super.equals(o);
		}
	}
}
