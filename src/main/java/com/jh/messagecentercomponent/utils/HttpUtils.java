/*
 * Builds the session-detail service URL by appending its fixed service path to the configured
 * "MessageCenterAddress" base address.
 */
package com.jh.messagecentercomponent.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {
	
	
	public static  String GetSessionDetail(){
		return AddressConfig.getInstance().getAddress(
				"MessageCenterAddress")
				+ "Pelmedor.AMP.WCP.SV.GetSessionDetailSV.svc/GetSessionDetail"; 
	}
	
}
