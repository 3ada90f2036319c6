package com.jh.common.share.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.share.Control.ShareAppIdController;
import com.jh.common.utils.ShareUrls;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publicshareinterface.interfaces.IShareAppIdServiceFromServer;
import com.jh.util.GsonUtil;

import java.util.Map;

/** Fetches the app ids of the share targets for this app and stores them for ShareAppIdController. */
public class ShareAppIdServiceFromServer implements IShareAppIdServiceFromServer {
	private static final ShareAppIdServiceFromServer instance = new ShareAppIdServiceFromServer();

	public static ShareAppIdServiceFromServer getInstance() {
		return instance;
	}

	/** In the background: asks for {"appId":..} and stores each string field of the answer. */
	@Override
	public void getShareAppId(final Context context) {
		// Runs on the executor, so the blocking commit below holds only that thread; a failed
		// request leaves the stored ids as they were.
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				JsonObject request = new JsonObject();
				request.addProperty("appId", AppSystem.getInstance().getAppId());
				String answer = new JHHttpClient().request(ShareUrls.GetShareAppIds(), request.toString());
				JsonObject ids = GsonUtil.parseMessage(answer, JsonObject.class);
				if (ids == null) {
					throw new JHException("no share app ids");
				}
				SharedPreferences.Editor editor = context.getSharedPreferences(ShareAppIdController.PREFERENCES,
						Context.MODE_PRIVATE).edit();
				// Each primitive field is stored as a string under its own key, such as "wxAppId";
				// objects, arrays and nulls are skipped. Keys missing from this answer keep their
				// old values.
				for (Map.Entry<String, JsonElement> id : ids.entrySet()) {
					if (id.getValue().isJsonPrimitive()) {
						editor.putString(id.getKey(), id.getValue().getAsString());
					}
				}
				editor.commit();
			}
		});
	}
}
