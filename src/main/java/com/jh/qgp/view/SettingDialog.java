/*
 * Two-button confirmation dialog with a message line, using a custom layout and style; callers set
 * the message, button labels and click listeners after construction. Touching outside never closes
 * it, and back-button cancelling follows the cancelable flag, false unless given.
 */
package com.jh.qgp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class SettingDialog extends Dialog {

	private Button mLeftButton;
	private Button mRightButton;
	private TextView mMessage;
	private Context mContext;

	public SettingDialog(Context context) {
		this(context, "", false);
	}

	public SettingDialog(Context context, String title) {
		this(context, title, false);
	}

	public SettingDialog(Context context, boolean cancelable) {
		this(context, "", cancelable);
	}

	/**
	 * setContentView must run before init, because init finds the message and button views in that
	 * layout, and setMessage then needs mMessage found.
	 */
	public SettingDialog(Context context, String title, boolean cancelable) {
		super(context, R.style.process_dialog);
		this.setContentView(R.layout.qgp_setting_dialog);
		mContext = context.getApplicationContext();
		init(context);
		setMessage(title);
		this.setCancelable(cancelable);
	}

	private void init(Context context) {
		this.setCanceledOnTouchOutside(false);
		mMessage = (TextView) this.findViewById(R.id.news_dialog_message);
		mLeftButton = (Button) this.findViewById(R.id.news_dialog_conform);
		mRightButton = (Button) this.findViewById(R.id.news_dialog_cancel);
	}

	public void setProgressStyle(int STYLE_SPINNER) {
	}

	/**
	 * A null title leaves the current text unchanged.
	 */
	public void setMessage(String title) {
		if (title != null) {
			mMessage.setText(title);
		}
	}

	/**
	 * The listener is set as given, so the dialog stays open unless the listener dismisses it.
	 */
	public void setLeftButtonOnClickListener(View.OnClickListener onClickListener) {
		mLeftButton.setOnClickListener(onClickListener);
	}

	public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
		mRightButton.setOnClickListener(onClickListener);
	}

	public void setLeftMsg(String msg) {
		mLeftButton.setText(msg);
	}

	public void setRightMsg(String msg) {
		mRightButton.setText(msg);
	}
}
