/*
 * Builds service endpoint URLs by appending a fixed service path to a base address looked up by
 * key in AddressConfig. GenShortUrl returns an empty string, while shortUrl builds the short-url
 * endpoint.
 */
package com.jh.common.utils;

import com.jh.common.app.application.AddressConfig;

public class ShareUrls {
	
	public static String GetShareAppIds(){
		return AddressConfig.getInstance().getAddress("FaceShareUrl")
				+ "Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetShareAppIds";
	}

	public static String GenShortUrl(){
		return "";
	}

	public static String AddPicFromUrl(){
		// Only this path starts with a slash, so whether a slash separates base and path elsewhere
		// depends on how each configured base ends.
		return AddressConfig.getInstance().getAddress("IUSAddress")
				+ "/Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/AddPicFromUrl";
	}
	
	public static String ShareURL(){
		return AddressConfig.getInstance().getAddress("ShareAddr")
				+ "Pelmedor.AMP.SNS.SV.ShareSV.svc/ShareURL2";
	}
	public static String shortUrl(){
		return AddressConfig.getInstance().getAddress("urlAddress")
				+ "Pelmedor.JAP.ShortUrl.SV.ShortUrlManageSV.svc/GenShortUrl";
	}

	public static String getShareToWebUrl(){
		return AddressConfig.getInstance().getAddress("SNSAddress")
				+ "proxy/index?type=1&businessType=insideShare&isOrgUser=1&jhParams=[userId|sessionId|appId|changeOrg|orgId]";
	}
}
