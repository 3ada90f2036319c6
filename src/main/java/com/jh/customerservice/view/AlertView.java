/*
 * A modal confirmation dialog built from a fixed layout, with a title, a content text, and OK and
 * cancel buttons separated by a split line. Callers set texts and listeners before showing it. A
 * click on either button first dismisses the dialog. It then passes the click to the matching
 * DialogInterface listener, with which set to 0 for OK and 1 for cancel. hideCancel turns it into
 * a single-button alert.
 */
package com.jh.customerservice.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class AlertView extends Dialog implements View.OnClickListener {

	private TextView mTitle;
	private TextView mContent;

	private TextView mOk;
	private TextView mCancel;
	private View mVerticalBar;

	

	private DialogInterface.OnClickListener okListener;
	private DialogInterface.OnClickListener cancelListener;

	public AlertView(Context context) {
		this(context, true);
	}

	public AlertView(Context context, boolean canceble) {
		super(context, R.style.ccProcessDialog);
		init(context);
		// This runs after init on purpose. setCanceledOnTouchOutside(true) also forces the dialog
		// cancelable, so passing false here must come last for back and outside touches to stop
		// cancelling it.
		setCancelable(canceble);
	}

	private void init(Context context) {
		setContentView(R.layout.cs_alertview_layout);

		mTitle = (TextView) findViewById(R.id.tv_title);
		mContent = (TextView) findViewById(R.id.tv_content);
		mOk = (TextView) findViewById(R.id.tv_ok);
		mCancel = (TextView) findViewById(R.id.tv_cancel);
		mVerticalBar = findViewById(R.id.split_line);
		
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * The argument goes straight to View.setVisibility, so pass View.VISIBLE, INVISIBLE or GONE
	 * rather than a resource id.
	 */
	public void setTitleVisivility(int resID) {
		mTitle.setVisibility(resID);
	}

	public void setContent(int resid) {
		mContent.setText(resid);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setTitle(int resid) {
		mTitle.setText(resid);
	}
	public void setTitle(String title){
		mTitle.setText(title);
	}

	public void setOkText(int resid) {
		mOk.setText(resid);
	}
	
	public void setOkText(String okText){
		mOk.setText(okText);
	}

	public void setCancelText(int resid) {
		mCancel.setText(resid);
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		this.okListener = listener;
	}

	/**
	 * This overloads Dialog's own setOnCancelListener by parameter type. The listener fires only
	 * on the cancel button, not on back presses or outside touches.
	 */
	public void setOnCancelListener(DialogInterface.OnClickListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissal happens before the listener runs, so a listener that calls show() again
		// reopens the dialog.
		this.dismiss();
		if (v == mOk && okListener != null) {
			okListener.onClick(this, 0);
		} else if (v == mCancel && cancelListener != null) {
			cancelListener.onClick(this, 1);
		}
	}
	public void hideCancel(){
		// The split line is hidden together with the button so the OK button does not sit next to
		// a stray divider.
		mCancel.setVisibility(View.GONE);
		mVerticalBar.setVisibility(View.GONE);
	}
}
