/*
 * A single shared instance that opens MessageRemindActivity from whatever context the caller
 * passes, behind the IStartMessageRemind interface.
 */
package com.jh.messageremindcomponent.utils;

import android.content.Context;
import android.content.Intent;

import com.jh.messageremindcomponent.view.MessageRemindActivity;
import com.pelmedor.commonlib.IStartMessageRemind;

public class StartMessageRemindImpl implements IStartMessageRemind {
	
	private static StartMessageRemindImpl instance;

	private StartMessageRemindImpl() {
		
	}
	
	public static StartMessageRemindImpl getInstance(){
		
		if(instance == null){
			synchronized (StartMessageRemindImpl.class) {
				if (instance == null) {
					instance = new StartMessageRemindImpl();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void startMessageRemind(Context context) {
		// Adds no intent flags or extras, so the caller's context decides where the activity
		// starts.
		Intent intent = new Intent(context,MessageRemindActivity.class);
		context.startActivity(intent);
	}

}
