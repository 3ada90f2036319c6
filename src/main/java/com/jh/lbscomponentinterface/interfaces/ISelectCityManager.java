package com.jh.lbscomponentinterface.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * Keeps the city the user picked.
 */
public interface ISelectCityManager {
	/**
	 * The city the user picked, kept apart from the cached located one.
	 */
	CityInfoDto getSelectCity();
}
