package com.jh.lbscomponentinterface.interfaces;

import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.SelectCityEvent;

/**
 * Applies a picked city to the page that shows it.
 */
public interface IOnResult {
	/**
	 * resultDeal gets the picked city's name and code from event.
	 */
	void onResult(IResultDeal resultDeal, SelectCityEvent event);
}
