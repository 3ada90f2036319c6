/*
 * Shows a non-cancelable transparent dialog while it redirects the intent it was started with to
 * the class named com.jh.common.activity.ShareToOthersActivity. onCreate retargets the intent,
 * then handles it at once when MultiDexApplication.dexLoad is true, or registers with
 * EventControler so onEventMainThread is called later. That handler starts the share screen only
 * when a "share" component exists and a user is logged in, otherwise shows a toast, and always
 * closes the dialog and finishes, which also unregisters.
 */
package com.jh.utils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.publicshareinterface.model.ClickResultDTO;
import com.pelmedor.commonlib.R;

public class ShareActivityDialog extends BaseActivity{
	private Dialog dialog;
	/**
	 * The launching intent, retargeted in place by getIntentData and started later by
	 * onEventMainThread.
	 */
	Intent intent;
	private String intentType;
	//share是否是外部进入
	private boolean isExternal;

	private ClickResultDTO clickResultDTOReal;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog= new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activityviewlayout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		getIntentData();
		if(MultiDexApplication.dexLoad){
			// Passing null works because the handler never reads its argument.
			onEventMainThread(null);
		}else{
		// Without the dex flag, handling waits for EventControler to call onEventMainThread.
		EventControler.getDefault().register(this);
		}
	}
	

	/**
	 * Looks up the target by name at run time; when it is missing, the unsupported toast is shown
	 * and the activity finishes.
	 */
	private void getIntentData(){
		intent = getIntent();
		Class<?>c;
			try {
				c = Class.forName("com.jh.common.activity.ShareToOthersActivity");
				if(c!=null &&intent!=null){
					// The isExternal extra picks the not-logged-in message.
					isExternal = intent.getBooleanExtra("isExternal", false);
					// setClass changes only the target, so the action, type and extras the caller
					// sent reach the share screen.
					intent.setClass(this, c);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.share_no_support));
				dismiss();
			}
	}

	
	public void dismiss(){
		if(null != dialog){
			dialog.dismiss();			
		}
		this.finish();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		dialog=null;
	}
	
	public void onEventMainThread(MultiDexEvent event){
		if(Components.hasComponent("share")){
			if (ILoginService.getIntance().isUserLogin()) {
				startActivity(intent);
				
			} else {
				// isExternal true, as set by startShareToothersActivity, selects the forward
				// message; false selects the share message.
				BaseToastV.getInstance(this).showToastShort(isExternal ?getResources().getString(R.string.forward_toothers_not_login):
					getResources().getString(R.string.share_toothers_not_login) );
			}
		}else{
			BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.share_no_support));
		}
		dismiss();
	}
	
	/**
	 * Sends a plain-text ACTION_SEND limited to this app's package, with content as the subject
	 * and isExternal true; NEW_TASK lets it start from the application context.
	 */
	public static void startShareToothersActivity(String content){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, content);
		share.putExtra("isExternal", true);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		share.setPackage(AppSystem.getInstance().getPackageName());
		AppSystem.getInstance().getContext().startActivity(share);
	}

	@Override
	public void finish() {
		super.finish();
		EventControler.getDefault().unregister(this);
	}
}
