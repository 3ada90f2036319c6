package com.jh.qgp.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of the QGP screens: a spinner with a message, not cancelled by touching outside.
 */
public class CommonProgressDialog extends ProgressDialog {

	public CommonProgressDialog(Context context) {
		super(context);
		setIndeterminate(true);
		// Only outside touches are ignored; the back key can still cancel it.
		setCanceledOnTouchOutside(false);
	}
}
