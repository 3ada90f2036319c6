/*
 * Handles a contact set-user-info event by starting the personal information screen, using the
 * activity carried by the event as the launch context.
 */
package com.jh.settingcomponent.contact;

import android.app.Activity;
import android.content.Intent;

import com.jh.publiccomtactinterface.event.ContactSetUserInfoEvent;
import com.jh.settingcomponent.usercenter.activity.PersonalInfomationActivity;

public class ContactEventManager {
	
	public void onEvent(ContactSetUserInfoEvent event){
		Activity activity = event.getContext();
		Intent intent = new Intent(activity, PersonalInfomationActivity.class);
		activity.startActivity(intent);
		
	}

}
