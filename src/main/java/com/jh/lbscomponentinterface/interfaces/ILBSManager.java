package com.jh.lbscomponentinterface.interfaces;

import android.content.Context;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * The located city: the cached one, and the check that asks the user to switch when a new city is found.
 */
public interface ILBSManager {
	CityInfoDto getCacheCity();

	/**
	 * Takes a context, as it may ask the user to switch city.
	 */
	void dealNewCity(Context context);
}
