/*
 * Generic event that hands one INotifyTime<T> callback, fixed at construction, to its receiver.
 */
package com.jh.qgp.goodsmine.event;

import com.jh.qgp.callback.INotifyTime;

public class SecondsKillNotifyEvent<T> {
    private INotifyTime<T> currentNotify;
    public SecondsKillNotifyEvent (INotifyTime<T> notify) {
    	currentNotify = notify;
    }
    
    public INotifyTime<T> getCurrentNotify() {
    	return currentNotify;
    }
}
