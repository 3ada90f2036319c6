package com.jh.templateinterface.event;

import android.content.Intent;

/**
 * Hands an activity result on to the template's pages.
 */
public class OnActivityResultEvent extends Event {
	/**
	 * These mirror the onActivityResult arguments. Both codes are 0 and the intent is null until
	 * set.
	 */
	private int requestCode;
	private int resultCode;
	private Intent intent;

	public OnActivityResultEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
