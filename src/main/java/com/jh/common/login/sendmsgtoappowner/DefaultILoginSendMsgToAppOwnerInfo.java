package com.jh.common.login.sendmsgtoappowner;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;

/** Tells the app's owner a message from the logged-in user (e.g. that the user came online). */
public class DefaultILoginSendMsgToAppOwnerInfo {

	public void sendMsg(Context context, String msg) {
		// Only queues the task; the sending is left to DefaultSendMsgToAppOwnerTask.
		ConcurrenceExcutor.getInstance().appendTask(new DefaultSendMsgToAppOwnerTask(context, msg));
	}
}
