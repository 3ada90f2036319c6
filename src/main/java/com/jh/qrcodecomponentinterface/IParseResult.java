package com.jh.qrcodecomponentinterface;

import android.app.Activity;

/**
 * Handles the text of a scanned QR code; answers whether it was handled.
 */
public interface IParseResult {
	/**
	 * True means this handler dealt with result.
	 */
	boolean parseResult(Activity activity, String result);
}
