package com.jh.app.util;

import android.app.ProgressDialog;

/**
 * Task started from an activity; with a message it shows a progress dialog while it runs.
 */
public abstract class BaseActivityTask extends BaseTask {

	private final BaseActivity activity;
	private final String message;
	private ProgressDialog dialog;

	public BaseActivityTask(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
		if (message != null && activity != null && !activity.isFinishing()) {
			dialog = ProgressDialog.show(activity, null, message, true, false);
		}
	}

	/** A cancelled task gets neither success nor fail, so its dialog closes here. */
	@Override
	public void cancel() {
		super.cancel();
		dismiss();
	}

	@Override
	public void success() {
		dismiss();
	}

	@Override
	public void fail(String errorMessage) {
		dismiss();
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
