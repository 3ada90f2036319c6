package com.jh.locationcomponentinterface.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One location fix: where (latitude, longitude and the addresses, city and province found for it), when, how precise, how fast and from which provider.
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Latitude and longitude default to 0 until set, so an unset fix reads as 0,0.
	 */
	private double latitude;
	private double longitude;
	private String provider;
	/**
	 * time, range and velocity are plain strings; nothing here parses them or fixes a unit.
	 */
	private String time;
	private String range;
	private String velocity;
	/**
	 * addresses may be null or hold several candidates.
	 */
	private List<String> addresses;
	private String province;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getVelocity() {
		return velocity;
	}

	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}

	public List<String> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<String> addresses) {
		this.addresses = addresses;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
