package com.jh.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;

/**
 * Base of the app's fragment activities: runs tasks on the shared excutor, shows toasts, a
 * loading dialog and message dialogs, and knows whether it has been destroyed.
 */
public class JHFragmentActivity extends FragmentActivity {

	private ProgressDialog loadingDialog;
	/**
	 * Also covers an activity destroyed without finishing, where isFinishing stays false.
	 */
	private boolean destory;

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
		// One dialog is reused; a second call only changes its message and cancelability.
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

	public void showDialog(int id, String title, String message, DialogInterface.OnClickListener listener) {
		if (isFinishing() || destory) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public boolean isDestory() {
		return destory;
	}

	@Override
	protected void onDestroy() {
		// Set first, so tasks ending late cannot show dialogs on a destroyed activity.
		destory = true;
		hideLoading();
		super.onDestroy();
	}
}
