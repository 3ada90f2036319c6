package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A notice dialog: title, message and a left and a right button (each closes it by default). */
public class NewsPushDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final Button leftButton;
	private final Button rightButton;

	public NewsPushDialog(Context context, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 12 dp converted to pixels; at density 2.0 this is 24 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		messageView = new TextView(context);
		messageView.setPadding(0, padding, 0, padding);
		LinearLayout buttons = new LinearLayout(context);
		leftButton = new Button(context);
		rightButton = new Button(context);
		leftButton.setText(android.R.string.cancel);
		rightButton.setText(android.R.string.ok);
		// Both buttons close the dialog by default; a listener set later replaces this one, so it
		// must dismiss the dialog itself if that is wanted.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(close);
		rightButton.setOnClickListener(close);
		// Width 0 with weight 1 gives each button half of the row.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(titleView);
		layout.addView(messageView);
		layout.addView(buttons);
		setContentView(layout);
		setCancelable(cancelable);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setRightMsg(String text) {
		rightButton.setText(text);
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	/**
	 * Hiding the left button with GONE lets the right one take the whole row; INVISIBLE keeps its
	 * space.
	 */
	public void setLeftBtVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}
}
