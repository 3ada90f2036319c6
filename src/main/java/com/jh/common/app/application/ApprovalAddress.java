/*
 * Singleton holding an approval flag and URL suffixes read from the approvaladdress.xml asset by
 * init, which sets the flag only when the approvalFlag entry equals "1" ignoring case. Each URL
 * getter joins an AddressConfig.getAddress base with a suffix, taken from the asset map in
 * approval mode or a fixed service path otherwise. appMaps stays null until init, so init must run
 * before getUpdateUrl or any approval-mode call.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class ApprovalAddress {
	/**
	 * Note id to value, as returned by AppSystem.readXMLListFromAssets; null before init.
	 */
	HashMap<String, String> appMaps;
	private static ApprovalAddress config = new ApprovalAddress();

	private boolean approvalFlag = false;// 是否是审核标识

	private ApprovalAddress() {

	}

	public boolean isApprovalFlag() {
		return approvalFlag;
	}

	public String getUpdateUrl() {
		String updateUrl = null;
		if (approvalFlag) {
			// The base comes from the "APPAddressPro" entry of AddressConfig, so that id must
			// exist in ipfile.xml.
			updateUrl = AddressConfig.getInstance().getAddress("APPAddressPro")
					+ appMaps.get("updateUrl");
		} else {
			updateUrl = AddressConfig.getInstance().getAddress("APPAddressPro")
					+ appMaps.get("updateUrl");
		}
		return updateUrl;
	}

	public String getGetShareUrl() {
		String getShareContentUrl = null;
		if (approvalFlag) {
			getShareContentUrl = AddressConfig.getInstance()
					.getAddress("FaceShareUrl")
					+ appMaps.get("getshareUrl");
		} else {
			getShareContentUrl = AddressConfig.getInstance()
					.getAddress("FaceShareUrl")
					+ "Pelmedor.AMP.App.SV.ShareInfoSV.svc/"
					+ "GetAppShareContentInfos";

		}
		return getShareContentUrl;
	}

	public String getGetFaceUrl() {
		String getFaceUrl = null;
		if (approvalFlag) {
			getFaceUrl = AddressConfig.getInstance().getAddress("FaceShareUrl")
					+ appMaps.get("getappFaceUrl");
		} else {
			getFaceUrl = AddressConfig.getInstance().getAddress("FaceShareUrl")
					+ "Pelmedor.AMP.App.SV.StartImgSV.svc/"
					+ "GetOldAppFaceAndStartImg";
		}
		return getFaceUrl;
	}

	public static ApprovalAddress getInstance() {
		return config;
	}

	public void init(Context context) {
		// A missing or empty approvalFlag entry leaves the flag false.
		appMaps = AppSystem.getInstance().readXMLListFromAssets("approvaladdress.xml", "note");
		String approvalValue = appMaps.get("approvalFlag");
		if (!TextUtils.isEmpty(approvalValue)) {
			if (approvalValue.equalsIgnoreCase("1")) { // 是审核版本
				approvalFlag = true;
			}
		}
	}
}
