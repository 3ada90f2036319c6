package com.jh.common.messagecenter.protocal;

import android.content.Context;

/** Gives the task that keeps fetching messages. */
public class GetMsgFactory {

	public static GetMsgTask getTask(Context context) {
		// Uses the application context, so the shared task does not hold on to a screen.
		return DefaultGetMsgTask.getInstance(context.getApplicationContext());
	}
}
