package com.jh.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Base of the app's activities: runs tasks on the shared excutor, shows toasts, a loading dialog
 * and message dialogs, and knows whether it has been destroyed.
 */
public class BaseActivity extends Activity {

	private ProgressDialog loadingDialog;
	/**
	 * Set in onDestroy. Dialog methods check it together with isFinishing, so nothing is shown
	 * after destruction.
	 */
	private boolean destory;

	/**
	 * Tasks go to the shared excutor and are not tied to this activity. They keep running after it
	 * is destroyed.
	 */
	public void excuteTask(BaseTask task) {
		ConcurrenceExcutor.getInstance().appendTask(task);
	}

	public void showToast(String text) {
		BaseToastV.getInstance(this).showToastShort(text);
	}

	public void showToast(int resId) {
		BaseToastV.getInstance(this).showToastShort(resId);
	}

	public void showLoading(String message) {
		showLoading(message, true);
	}

	public void showLoading(String message, boolean cancelable) {
		if (isFinishing() || destory) {
			return;
		}
		// One ProgressDialog is reused. Each call replaces its message and its cancelable setting.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The listener only receives the positive click. The negative button just closes the dialog.
	 */
	public void showDialog(int id, String title, String message, DialogInterface.OnClickListener listener) {
		if (isFinishing() || destory) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Finds and sets up the views; a subclass with views of its own overrides it. */
	public void init() {
	}

	@SuppressWarnings("deprecation")
	public void showDialog1(int id, Bundle args) {
		if (!isFinishing() && !destory) {
			// The managed dialog is opened only while the activity is alive.
			showDialog(id, args);
		}
	}

	@SuppressWarnings("deprecation")
	public void dismissDialog1(int id) {
		try {
			dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// the dialog was never shown
		}
	}

	public boolean isDestory() {
		return destory;
	}

	@Override
	protected void onDestroy() {
		// The flag is set before hideLoading and super.onDestroy, so late showLoading calls are
		// ignored.
		destory = true;
		hideLoading();
		super.onDestroy();
	}
}
