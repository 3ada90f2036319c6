package com.jh.commercia.event;

/**
 * Posted when a part (column) got news; screens show its red dot.
 */
public class RedPointEvent {
	/**
	 * Carries only the part id; it is null until setPartId is called.
	 */
	private String partId;

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}
}
