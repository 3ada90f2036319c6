/*
 * Empty marker event; posting it makes registered balance views fetch again.
 */
package com.pelmedor.gold.blanceview;

/**
 * 天币变化时的事件，用于事件通知
 * 
 */
public class GoldChangedEvent {

	public GoldChangedEvent() {
		super();
	}

}
