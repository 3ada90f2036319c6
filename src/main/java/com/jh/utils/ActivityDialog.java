package com.jh.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.jh.app.util.BaseActivity;
import com.pelmedor.commonlib.R;

/**
 * Shows a non-cancelable, untitled loading dialog over its own activity; only one instance is
 * tracked, since the dialog and activity are kept in static fields.
 */
public class ActivityDialog extends BaseActivity{

	private static Dialog dialog;
	private static ActivityDialog mDialogActivity ;
	private static boolean sDismissPending;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(sDismissPending){
			sDismissPending = false;
			finish();
			return;
		}
		mDialogActivity = this;
		dialog= new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.activityviewlayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Back is swallowed so the dialog can only be closed through dismiss().
	 */
	@Override
	public void onBackPressed() {
		// 不处理
	}
	
	public static void showDialog(Context context){
		sDismissPending = false;
		Intent intent = new Intent(context,ActivityDialog.class);
		context.startActivity(intent);
	}
	
	/**
	 * Static so callers without an activity reference can close it; if the activity is not created
	 * yet the request is kept for onCreate, and finishing the activity clears both fields in onDestroy.
	 */
	public static void dismiss(){
		if(null != dialog){
			dialog.dismiss();			
		}
		if(null != mDialogActivity){
			mDialogActivity.finish();
		}else{
			sDismissPending = true;
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		mDialogActivity = null;
		dialog=null;
	}
	
}
