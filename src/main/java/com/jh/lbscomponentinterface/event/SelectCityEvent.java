package com.jh.lbscomponentinterface.event;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * Posted when the user has picked a city in the city list.
 */
public class SelectCityEvent {
	/**
	 * The city may be null; nothing here checks it.
	 */
	private CityInfoDto city;

	public SelectCityEvent(CityInfoDto city) {
		this.city = city;
	}

	public CityInfoDto getCity() {
		return city;
	}
}
