/*
 * Wraps one INotifyTime callback of element type T so it can be sent as an event and read back
 * unchanged.
 */
package com.jh.qgp.goods.event;

import com.jh.qgp.callback.INotifyTime;

public class SecondsKillNotifyEvent<T> {

	private INotifyTime<T> currentNotify;

	public SecondsKillNotifyEvent(INotifyTime<T> currentNotify) {
		this.currentNotify = currentNotify;
	}

	public INotifyTime<T> getCurrentNotify() {
		return currentNotify;
	}

}
