package com.jh.news.com.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog of the news screens: a spinner and a message; the spinner may be hidden and the
 * box padded.
 */
public class ProgressDialog extends Dialog {

	private final LinearLayout layout;
	private final ProgressBar progressBar;
	private final TextView messageView;

	public ProgressDialog(Context context) {
		this(context, false);
	}

	public ProgressDialog(Context context, boolean cancelable) {
		super(context);
		// Android requires window features to be requested before any content is set, so this call
		// must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16dp in pixels, truncated by the cast; at density 2.0 this is 32 px. The same value
		// spaces the text from the spinner.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		layout.addView(progressBar);
		messageView = new TextView(context);
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		setCancelable(cancelable);
		// Touches outside never close the dialog, even when it is cancelable; only the back key
		// follows cancelable.
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		// Null shows as empty text.
		messageView.setText(message == null ? "" : message);
	}

	public void setProgressBarVisible(int visibility) {
		progressBar.setVisibility(visibility);
	}

	/**
	 * Raw pixels. This replaces the 16dp padding set in the constructor.
	 */
	public void setProgressDialogLLPadding(int left, int top, int right, int bottom) {
		layout.setPadding(left, top, right, bottom);
	}
}
