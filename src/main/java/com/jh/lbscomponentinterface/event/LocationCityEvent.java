/*
 * Event carrying an integer tag fixed at construction and an optional object payload set
 * afterwards.
 */
package com.jh.lbscomponentinterface.event;

public class LocationCityEvent {
	private int tag;
	private Object obj;

	public LocationCityEvent(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
