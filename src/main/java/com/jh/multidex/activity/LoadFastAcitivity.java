package com.jh.multidex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.jh.eventControler.EventControler;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.event.FinishActivity;
import com.jh.multidex.event.MultiDexEvent;

/**
 * Loading screen shown while the secondary dex files load; once they are (MultiDexEvent) it
 * opens the app's launcher activity, and it closes on FinishActivity.
 */
public class LoadFastAcitivity extends Activity {

	private static final String EXTRA_BACK = "isBack";

	public static void startLoadFast(Context context, boolean isBack) {
		Intent intent = new Intent(context, LoadFastAcitivity.class);
		intent.putExtra(EXTRA_BACK, isBack);
		// Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));
		// Registered before dexLoad is read, so a MultiDexEvent posted between the two steps still
		// reaches openApp.
		EventControler.getDefault().register(this);
		if (MultiDexApplication.dexLoad) {
			openApp();
		}
	}

	public void onEventMainThread(MultiDexEvent event) {
		openApp();
	}

	public void onEventMainThread(FinishActivity event) {
		finish();
	}

	private void openApp() {
		// When started with isBack true, the screen only closes once loading ends, showing the
		// screen below instead of relaunching.
		if (getIntent().getBooleanExtra(EXTRA_BACK, false)) {
			finish();
			return;
		}
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (launch != null) {
			startActivity(launch);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered so the bus holds no finished activity and sends it no more events.
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
}
