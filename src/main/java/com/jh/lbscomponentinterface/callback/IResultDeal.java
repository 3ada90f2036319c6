package com.jh.lbscomponentinterface.callback;

/**
 * A page that shows the chosen city: it gets the city's name to show and its code to reload with.
 */
public interface IResultDeal {
	void setName(String name);

	/**
	 * refresh takes the code; setName takes the text shown.
	 */
	void refresh(String code);
}
