/*
 * Shows a message with two buttons in the process_dialog style, laid out from setting_dialog.
 * Every constructor chains to the four-argument one, which inflates the layout, looks up the
 * views, and then applies the message and cancelability. Button text and click handlers are left
 * to the setters, because the dialog attaches no listeners itself.
 */
package com.jh.settingcomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class SettingDialog extends Dialog {
	
	private TextView mMessage;
	private Button mLeftButton, mRightButton;
	private Context mContext;
	
	
	public SettingDialog(Context context) {
		this(context, "", false);
	}
	
	
	public SettingDialog(Context context, String msg) {
		this(context, msg, false);
	}
	
	public SettingDialog(Context context, boolean cancalable) {
		this(context, "", cancalable);
	}
	
	public SettingDialog(Context context, String msg, boolean cancelable) {
		super(context, R.style.process_dialog);
		setContentView(R.layout.setting_dialog);
		mContext = context.getApplicationContext();
		// init must follow setContentView because findViewById searches the inflated layout, and
		// setMessage needs the mMessage view that init finds.
		init(context);
		setMessage(msg);
		setCancelable(cancelable);
	}
	
	/**
	 * Touches outside never cancel the dialog, whatever the cancelable argument; the back key
	 * follows setCancelable.
	 */
	private void init(Context mContext){
		this.setCanceledOnTouchOutside(false);
		mMessage = (TextView) findViewById(R.id.news_dialog_message);
		mLeftButton = (Button) findViewById(R.id.news_dialog_conform);
		mRightButton = (Button) findViewById(R.id.news_dialog_cancel);
	}
	
	public void setProgressStyle(int styleSpinner) {
		
	}
	
	/**
	 * A null message keeps the current text, while the empty string passed by the no-message
	 * constructors clears it.
	 */
	public void setMessage(String string) {
		if(string != null)
			mMessage.setText(string);
	}
	
	public void setLeftButtonOnClickListener(View.OnClickListener onClickListener){
		mLeftButton.setOnClickListener(onClickListener);
	}
	
	public void setRightButtonOnClickListener(View.OnClickListener onClickListener){
		mRightButton.setOnClickListener(onClickListener);
	}
	
	public void setLeftMsg(String msg){
		mLeftButton.setText(msg);
	}
	
	public void setRightMsg(String msg){
		mRightButton.setText(msg);
	}
}
