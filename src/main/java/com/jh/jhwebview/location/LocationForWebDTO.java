package com.jh.jhwebview.location;

/**
 * 回给网页的位置
 */
public class LocationForWebDTO {
	/**
	 * Latitude and longitude are plain strings here, unlike the doubles in LocationInfo.
	 */
	private String addresses;
	private String latitude;
	private String longitude;

	public String getAddresses() {
		return addresses;
	}

	public void setAddresses(String addresses) {
		this.addresses = addresses;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
