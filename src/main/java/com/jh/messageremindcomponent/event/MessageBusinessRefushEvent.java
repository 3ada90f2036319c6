/*
 * Carries no data; posting it tells listeners to reload business rows.
 */
package com.jh.messageremindcomponent.event;

/**
 * 刷新商户事件
 */
public class MessageBusinessRefushEvent{

	public MessageBusinessRefushEvent() {
		super();
	}

}
