/*
 * Implements the setting component's navigation interface by starting the personal info, settings
 * and about screens from a Context the caller passes in. A single instance is created eagerly and
 * offered through getInstance, although the public constructor still allows more.
 */
package com.jh.settingcomponent.utils;

import android.content.Context;
import android.content.Intent;

import com.jh.settingcomponent.activity.AppAboutActivity;
import com.jh.settingcomponent.activity.AppSettingActivity;
import com.jh.settingcomponent.usercenter.activity.PersonalInfomationActivity;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

public class SettingInterfaceImpl implements ISettingInterface {
	
	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static SettingInterfaceImpl instance = new SettingInterfaceImpl();
	
	public static SettingInterfaceImpl getInstance() {
		return instance;
	}

	public SettingInterfaceImpl() {
	}

	@Override
	public void gotoPersonalInfo(Context context) {
		Intent intentConn = new Intent(context, PersonalInfomationActivity.class);
		// NEW_TASK lets a non-Activity Context start the screen; CLEAR_TOP reuses an existing
		// instance in the task by finishing the screens above it.
		intentConn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intentConn);
	}

	@Override
	public void gotoSettingActivity(Context context) {
		// No flags are set here, so the Context must be one that can start an activity without
		// FLAG_ACTIVITY_NEW_TASK, such as an Activity.
		Intent intent = new Intent();
		intent.setClass(context, AppSettingActivity.class);
		context.startActivity(intent);
				
	}

	@Override
	public void gotoAbout(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AppAboutActivity.class);
		context.startActivity(intent);
		
	}

}
