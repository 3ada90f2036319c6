package com.jh.lbscomponentinterface.interfaces;

/**
 * Entry of the location component (looked up as "lbscomponent" / "ILBSInterfaceManager").
 */
public interface ILBSInterfaceManager {
	IStartLocation getStartLocation();

	ILBSManager getLBSManager();

	IStartCitySelectActivity getStartCitySelectActivity();

	ISelectCityManager getSelectCityManager();

	/**
	 * IOnResult applies a SelectCityEvent to an IResultDeal page.
	 */
	IOnResult getOnResult();
}
