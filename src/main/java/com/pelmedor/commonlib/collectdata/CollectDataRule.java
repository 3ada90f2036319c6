package com.pelmedor.commonlib.collectdata;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Values that go with every collected action: target service and table, system code,
 * device description and the item id in the GBK URL form the collector reads.
 */
public class CollectDataRule {

	/** All app types report to the same service. */
	public static String getCollectServiceServer(String appType) {
		return CollectDataContacts.SERVICE_SERVER;
	}

	/** All app types write the same table. */
	public static String getCollectTableServer(String appType) {
		return CollectDataContacts.TABLE_SERVER;
	}

	/** System code of this client: the Android news client. */
	public static String getSystemName(String appType) {
		return CollectDataContacts.CUSTOMIZED_NEWS_ANDROID;
	}

	/** "Android version;device model". */
	public static String getCollectDescInfo(Context context) {
		return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
	}

	/**
	 * Null stays null. If the platform has no GBK charset, the code is returned unencoded.
	 */
	public static String turnCodeToGBK(String code) {
		if (code == null) {
			return null;
		}
		try {
			// Form encoding: a space becomes '+' and other characters become %XX of their GBK
			// bytes, e.g. "a b" gives "a+b".
			return URLEncoder.encode(code, "GBK");
		} catch (UnsupportedEncodingException e) {
			return code;
		}
	}
}
