/*
 * Decides whether a page's title bar should be hidden because the page belongs to a payment site,
 * judged by its URL host.
 */
package com.jh.jhwebview.qgp.payment;

import java.net.MalformedURLException;
import java.net.URL;

public class PaymentWebHelper {

	public static boolean IsShouldBeHiddenTitle(String url) {
		boolean result = false;
		try {
			URL temp = new URL(url);
			String payURL = temp.getHost().toLowerCase();

			// This is a substring match on the lowercased host, so "m.alipay.com" matches. An
			// unparsable URL yields false.
			if (payURL.contains("jdpay.com")
					|| payURL.contains("alipay.com")) {
				result = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return result;
	}
}
