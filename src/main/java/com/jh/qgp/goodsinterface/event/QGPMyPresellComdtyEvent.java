/*
 * Event that asks for the presale-commodity screen; the constructor hook does nothing. The sender
 * sets the Activity afterwards with setActivity, and that Activity is used to launch the screen.
 */
package com.jh.qgp.goodsinterface.event;

import android.app.Activity;

public class QGPMyPresellComdtyEvent extends Event {

	private Activity activity;

	public QGPMyPresellComdtyEvent(String msg, int tag) {
		super(msg, tag);
	}

	@Override
	void todoSomething() {
		
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
