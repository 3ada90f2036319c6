package com.jh.common.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jh.common.app.application.JHApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.appmanager.CancelProcessor;
import com.jh.common.appmanager.IRootCancel;
import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTime;
import com.jh.common.update.ForceUpdate;
import com.jh.fragment.JHFragmentActivity;
import com.jh.style.ThemeSetting;

/**
 * Base of fragment screens, as BaseCollectActivity is of plain ones (no title bar): starts location collection,
 * re-registers it after a long absence, reports foreground state to the force-update check.
 */
public abstract class BaseCollectFragmentActivity extends JHFragmentActivity
		implements CollectUtil.IRegisterLocationListener, IRootCancel, IActivityPause {
	private CollectUtil mCollectUtil;
	private CancelProcessor processor;
	private boolean isPaused;
	private long stopTime = System.currentTimeMillis();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Collection starts first, and the window feature and theme come before super.onCreate,
		// because requestWindowFeature must run before any content is set.
		mCollectUtil = CollectUtil.newInstanceFromActivity(this);
		mCollectUtil.setListener(this);
		mCollectUtil.beginRecord();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeSetting.setTheme(this);
		super.onCreate(savedInstanceState);
		// Made after super.onCreate; it handles the launching intent here and later intents in
		// onNewIntent.
		processor = new CancelProcessor(this);
		processor.process(getIntent());
	}

	@Override
	public void registerListener() {
		LocationRegesiter.regesiterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		mCollectUtil.resetRecord(stopTime);
		ForceUpdate.getInstance().setRunningForeground(true);
		// The force-update check runs only in the default process; every process still reports its
		// foreground state.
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
		// Cleared on every pause in any process; onResume sets it again.
		ForceUpdate.getInstance().setRunningForeground(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onResume passes this to resetRecord on the next return.
		stopTime = System.currentTimeMillis();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processor.process(intent);
	}

	@Override
	public void cancel() {
		processor.cancel();
	}

	@Override
	public boolean isPause() {
		return isPaused;
	}
}
