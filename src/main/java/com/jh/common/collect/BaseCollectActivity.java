/*
 * Base activity that ties each screen's lifecycle to location collection, theme setup,
 * forced-update checks and cancel handling. onCreate builds a CollectUtil with this activity as
 * its listener, so beginRecord and resetRecord call back into registerListener, which starts
 * location collection through LocationRegesiter. onStop stamps stopTime and onResume hands it to
 * resetRecord, so coming back after a long enough absence registers again. onPause and onResume
 * keep isPaused and the shared foreground flag in step, and cancel and new intents go through the
 * CancelProcessor made in onCreate.
 */
package com.jh.common.collect;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jh.app.util.BaseActivity;
import com.jh.common.app.application.JHApplication;
import com.jh.common.application.PublicActivityChangeManager;
import com.jh.common.application.PublicApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.appmanager.CancelProcessor;
import com.jh.common.appmanager.IRootCancel;
import com.jh.common.image.ImageLoader;
import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTime;
import com.jh.common.update.ForceUpdate;
import com.jh.dialog.IDialog;
import com.jh.style.ThemeSetting;

public abstract class BaseCollectActivity extends BaseActivity implements IDialog, CollectUtil.IRegisterLocationListener, IRootCancel, IActivityPause{
	
	private CollectUtil mCollectUtil;

	private CancelProcessor processor;

	private boolean showTitle = false;
	
	private boolean isPaused = false;

	/**
	 * Set when the object is built, so the first onResume after onCreate sees a gap near zero and
	 * resetRecord does not register a second time.
	 */
	private long stopTime = System.currentTimeMillis();

	/**
	 * Subclasses return true to skip ThemeSetting.setTheme in onCreate.
	 */
	protected boolean isSetting() {
		return false;
	}

	/**
	 * The flag is read once in onCreate, so it only takes effect if set before this class's
	 * onCreate runs.
	 */
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mCollectUtil = CollectUtil.newInstanceFromActivity(this);
		mCollectUtil.setListener(this);

		// Window features have to be requested before content is set, which is why this comes
		// before super.onCreate.
		if (!showTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// Registers only when collection is enabled and this class is listed as an activity in the
		// format config.
		mCollectUtil.beginRecord();

		if (!isSetting()) {
			ThemeSetting.setTheme(this);
		}

		super.onCreate(savedInstanceState);

		// cancel and onNewIntent both use this processor, so they depend on onCreate having run
		// first.
		processor = new CancelProcessor(this);
		if (processor.process(getIntent())) {
		}
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			((PublicApplication)getApplication()).setCurrentActivity(BaseCollectActivity.this);
		}
	}

	@Override
	protected void onResume() {		
		super.onResume();
		isPaused = false;
		// Compares now with the last onStop time against CollectConfig.HOMETIME (30000 ms). For
		// example, coming back after 45 s registers location listening again, while coming back
		// after 10 s does not.
		mCollectUtil.resetRecord(stopTime);
		ForceUpdate.getInstance().setRunningForeground(true);
		// The forced-update check here and the long-unused record in onPause run only in the
		// default process.
		if (((JHApplication) getApplication()).isDefaultProcess()) {
			AppManager.checkforceUpdate();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		 if (((JHApplication) getApplication()).isDefaultProcess()) {
			 UnusedForLongTime.record(this, false);
		 }
		ForceUpdate.getInstance().setRunningForeground(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		// The activity change is reported before super.onDestroy tears the activity down.
		PublicActivityChangeManager.getInstance().activityChanged(getLocalClassName());
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);

	}

	@Override
	public void cancel() {
		processor.cancel();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (processor.process(intent)) {
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader.getInstance(this).clearLoad();
	}

	@Override
	public boolean isPause() {
		return isPaused;
	}

}
