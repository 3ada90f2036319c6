/*
 * Holds the parameters a page sends with a location request; a field keeps its default when the
 * JSON omits it, and -1 or -2 select the special cases in WebLocationContacts.
 */
package com.jh.jhwebview.location;

class LocationFromWebDTO {
	/**
	 * 两次请求的超时时间，默认是3分钟
	 */
	private long timeoutTime = WebLocationContacts.DEFAULT_TIMEOUT_TIME;
	
	/**
	 * 返回的定位数据失效时间，默认是5分钟
	 */
	private long locationOutDate = WebLocationContacts.DEFAULT_LOCATION_OUTDATE;
	
	
	public long getTimeoutTime() {
		return timeoutTime;
	}

	public void setTimeoutTime(long timeoutTime) {
		this.timeoutTime = timeoutTime;
	}

	public long getLocationOutDate() {
		return locationOutDate;
	}

	public void setLocationOutDate(long locationOutDate) {
		this.locationOutDate = locationOutDate;
	}
}
