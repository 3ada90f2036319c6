package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small waiting dialog: a spinner and a message. */
public class ProgressDialog extends Dialog {
	private final TextView messageView;

	public ProgressDialog(Context context) {
		this(context, null, false);
	}

	public ProgressDialog(Context context, boolean cancelable) {
		this(context, null, cancelable);
	}

	public ProgressDialog(Context context, String message) {
		this(context, message, false);
	}

	public ProgressDialog(Context context, String message, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp in pixels; at density 1.5 this is 24 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		// null shows as an empty message, so constructors without a message leave the text blank.
		setMessage(message);
		setCancelable(cancelable);
		// Touching outside never closes it; cancelable governs only the back key.
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		messageView.setText(message == null ? "" : message);
	}
}
