package com.jh.common.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.messagecenter.UpdateMessage;
import com.jh.common.update.service.UpdateListener;
import com.jh.common.update.service.UpdateUtil;

/** Receives the click on a "new version" notification and starts downloading the update. */
public class UpdateReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.jh.common.update.UPDATE";
	private static final String RESPONSE = "updateResponse";

	public static Intent getUpdateIntent(UpdateReponse response, Context context) {
		Intent intent = new Intent(ACTION);
		// Targets this app's package, so only this app's receiver gets the broadcast.
		intent.setPackage(context.getPackageName());
		intent.putExtra(RESPONSE, response);
		return intent;
	}

	/** The intent for an update pushed by the message centre. */
	public static Intent getUpdateIntent(UpdateMessage message) {
		UpdateReponse response = new UpdateReponse();
		// Only URL, version and description are carried over from the pushed message.
		response.setDownLoadUrl(message.getDownLoadUrl());
		response.setNewVersion(message.getNewVersion());
		response.setDescription(message.getDescription());
		Intent intent = new Intent(ACTION);
		intent.setPackage(AppSystem.getInstance().getPackageName());
		intent.putExtra(RESPONSE, response);
		return intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// UpdateReponse travels as a Serializable extra and is cast back here.
		UpdateReponse response = (UpdateReponse) intent.getSerializableExtra(RESPONSE);
		// Without a download URL there is nothing to fetch, so the click is ignored.
		if (response != null && response.getDownLoadUrl() != null) {
			UpdateUtil.update(context, response, UpdateListener.getDownAppListener(context, response));
		}
	}
}
