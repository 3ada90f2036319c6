package com.jh.common.appmanager;

import android.os.Bundle;

import com.jh.common.collect.BaseCollectActivity;

/** The app's first screen: it is the root the app closes its screens from when it exits. */
public abstract class BaseRootActivity extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate(), so the activity is fully created first.
		AppManager.setRootActivity(this);
	}

	@Override
	protected void onDestroy() {
		// AppManager is told before super.onDestroy() runs, while this activity is still alive.
		AppManager.clearActivitys(this);
		super.onDestroy();
	}
}
