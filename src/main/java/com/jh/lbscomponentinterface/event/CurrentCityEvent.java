package com.jh.lbscomponentinterface.event;

/**
 * Posted when the current location has been turned into a city: tag 0 with the city as payload
 * means success.
 */
public class CurrentCityEvent {
	private int tag;
	/**
	 * obj stays null until setObj; on success it holds the city.
	 */
	private Object obj;

	public CurrentCityEvent(int tag) {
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
