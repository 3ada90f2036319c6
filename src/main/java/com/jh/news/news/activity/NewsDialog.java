package com.jh.news.news.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with two buttons (left and right), as the column screens ask before stopping an
 * upload.
 */
public class NewsDialog extends Dialog {

	private final TextView messageView;
	private final Button leftButton;
	private final Button rightButton;

	public NewsDialog(Context context, String message, boolean cancelable) {
		super(context);
		// Has to come before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp in pixels, e.g. 16 × 2.0 density = 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = new Button(context);
		rightButton = new Button(context);
		// Width 0 with weight 1, so the two buttons share the row equally whatever their text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(leftButton, params);
		// Each child needs its own LayoutParams, so the right button gets a copy.
		buttons.addView(rightButton, new LinearLayout.LayoutParams(params));
		layout.addView(buttons);
		setContentView(layout);
		// When not cancelable, back and taps outside do nothing; only the button listeners can
		// close it.
		setCancelable(cancelable);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setLeftMsg(String text) {
		leftButton.setText(text);
	}

	public void setRightMsg(String text) {
		rightButton.setText(text);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
