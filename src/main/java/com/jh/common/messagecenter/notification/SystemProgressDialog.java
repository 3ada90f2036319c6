package com.jh.common.messagecenter.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/** A progress dialog that can be shown from any context (over other windows when no screen is given). */
public class SystemProgressDialog {
	private final ProgressDialog dialog;

	private SystemProgressDialog(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public static SystemProgressDialog showDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// A non-activity context has no window token, so an overlay window type is needed. From
		// API 26 only TYPE_APPLICATION_OVERLAY is accepted, and the app must hold the overlay
		// permission.
		if (!(context instanceof Activity)) {
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
		return new SystemProgressDialog(dialog);
	}

	/**
	 * Unlike dismiss, cancel also fires the dialog's cancel listener.
	 */
	public void cancel() {
		dialog.cancel();
	}
}
