package com.jh.commercia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with two buttons (left and right), e.g. "sure" / "cancel".
 */
public class NewsDialog extends Dialog {
	private Button leftButton;
	private Button rightButton;

	public NewsDialog(Context context, String message, boolean cancelable) {
		super(context);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(cancelable);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 16dp in pixels: on a density-2 screen the padding is 32 pixels.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		leftButton = new Button(context);
		rightButton = new Button(context);
		// Width 0 with weight 1 each makes the buttons split the row evenly. A click does nothing,
		// and does not dismiss the dialog, until a listener is set.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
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
