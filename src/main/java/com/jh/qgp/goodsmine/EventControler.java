/*
 * Event-bus subscriber whose main-thread handler accepts any object and does nothing.
 */
package com.jh.qgp.goodsmine;

public class EventControler {
	public void onEventMainThread(Object event){}
}
