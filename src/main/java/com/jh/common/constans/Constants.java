package com.jh.common.constans;

import com.jh.common.app.application.AddressConfig;

public class Constants {

	/** Address of the data collector; the collected JSON is appended after "?log=". */
	public static String RECORDCOLLECT() {
		// Looked up on each call rather than stored in a constant.
		return AddressConfig.getInstance().getAddress("RecordCollectAddress") + "?log=";
	}
}
