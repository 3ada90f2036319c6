package com.jh.newspubliccomponent.plug_in;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;

/**
 * Names the app's start page: the startpage component's InitAcitivity when bundled, else the
 * launcher activity of the app.
 */
public class StartpagePlug_in {

	private static final String START_ACTIVITY = "com.jh.startpage.activity.InitAcitivity";

	private static StartpagePlug_in instance = new StartpagePlug_in();

	private StartpagePlug_in() {
	}

	public static StartpagePlug_in getInstance() {
		return instance;
	}

	public Class<?> getStartActivity() {
		try {
			return Class.forName(START_ACTIVITY);
		} catch (ClassNotFoundException e) {
			Context context = AppSystem.getInstance().getContext();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			ComponentName component = launch != null ? launch.getComponent() : null;
			try {
				return component != null ? Class.forName(component.getClassName()) : null;
			} catch (ClassNotFoundException e1) {
				return null;
			}
		}
	}
}
