package com.jh.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * Alert dialog that may be shown from any context: outside an activity it opens as an overlay
 * window. With a layout, the layout (which carries its own buttons) is the whole content.
 */
public class SystemAlertDialog {

	/**
	 * Kept so that callers can dismiss or change the shown dialog through getDialog.
	 */
	private final AlertDialog dialog;

	private SystemAlertDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	public static SystemAlertDialog showSystemDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		return showSystemDialog(context, title, message, okListener, null, true);
	}

	public static SystemAlertDialog showSystemDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return showSystemDialog(context, title, message, okListener, cancelListener, true);
	}

	/** OK button always; a cancel button only with a cancel listener. */
	public static SystemAlertDialog showSystemDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButton(android.R.string.ok, okListener);
		// Without a cancel listener there is only OK; cancelable still governs back-key dismissal.
		if (cancelListener != null) {
			builder.setNegativeButton(android.R.string.cancel, cancelListener);
		}
		return show(context, builder.create());
	}

	/**
	 * Dialog in the given theme; with a layout the layout is the content, otherwise title,
	 * message and the two buttons with the given texts.
	 */
	public static SystemAlertDialog showSystemDialogWidthLayout(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable, String okText, String cancelText, View layout, int theme) {
		// The theme is a style resource id; 0 gives the default alert theme.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, theme).setCancelable(cancelable);
		if (layout != null) {
			// With a layout, the title, message, listeners and button texts are all ignored.
			builder.setView(layout);
		} else {
			builder.setTitle(title).setMessage(message).setPositiveButton(okText, okListener)
					.setNegativeButton(cancelText, cancelListener);
		}
		return show(context, builder.create());
	}

	private static SystemAlertDialog show(Context context, AlertDialog dialog) {
		// The window type must be set before show adds the window. The overlay type needs API 26
		// and the draw-over-other-apps permission; an activity context uses its own window
		// instead.
		if (!(context instanceof Activity) && dialog.getWindow() != null) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}
		dialog.show();
		return new SystemAlertDialog(dialog);
	}
}
