/*
 * Builds web-service endpoint URLs by joining a configured base address with fixed service and
 * method path segments, reading the base address again on each call.
 */
package com.jh.accountmanager;

import com.jh.common.app.application.AddressConfig;
import com.jh.utils.PublicUrls;

public class AccountUrls {

	/**
	 * Based on the CBC address from AddressConfig, unlike the other two methods, which use
	 * PublicUrls.getAddress() plus packageAddress1; the concatenation adds no separator, so the
	 * configured CBC address must already end with one.
	 */
	public static String GetUserAccountNew() {
		return AddressConfig.getInstance().getCBCAddress()
				+ "Pelmedor.AMP.CBC.SV.UserSV.svc/GetUserAccountNew";
	}

	public static String ChangeUserAccount() {
		return PublicUrls.getAddress() + "/" + PublicUrls.packageAddress1
				+ "/ChangeUserAccount";
	}
	public static String ChangeAccountGenAuthCode() {
		return PublicUrls.getAddress() + "/" + PublicUrls.packageAddress1
				+ "/ChangeAccountGenAuthCode";
	}
}
