package com.jh.recommendcomponent.event;

import com.jh.recommendcomponent.utils.ActionTypeEnum;

/**
 * The related-goods load result; it also tells which load action finished.
 */
public class RelatedViewRefreshEvent extends ViewRefreshEvent {

	/**
	 * Tells the listener which load action this result answers. It is null until set.
	 */
	private ActionTypeEnum actionTypeEnum;

	public ActionTypeEnum getActionTypeEnum() {
		return actionTypeEnum;
	}

	public void setActionTypeEnum(ActionTypeEnum actionTypeEnum) {
		this.actionTypeEnum = actionTypeEnum;
	}
}
