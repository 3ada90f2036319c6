package com.jh.common.org;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

/**
 * Finds who owns the app (a user, type 0, or an org) and who created it. The answer is kept, so
 * a later lookup is answered from it at once (fromLocal true).
 */
public class GetOrgAndCreator {
	private static final String PREFERENCES = "appOwner";
	private final GetOrgAndCreatorCallBack callBack;

	public GetOrgAndCreator(GetOrgAndCreatorCallBack callBack) {
		this.callBack = callBack;
	}

	public void start() {
		final SharedPreferences preferences = AppSystem.getInstance().getContext()
				.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		final String appId = AppSystem.getInstance().getAppId();
		// The stored answer is keyed by app id, so each app id is asked of the server once.
		String saved = preferences.getString(appId, null);
		if (saved != null) {
			callBack.success(GsonUtil.parseMessage(saved, AppIdOwnerIdTypeDTO.class),
					preferences.getString(appId + "_creator", ""), true);
			return;
		}
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private AppIdOwnerIdTypeDTO dto;
			private String creatorId;

			@Override
			public void doTask() throws JHException {
				JsonObject request = new JsonObject();
				request.addProperty("appId", appId);
				String answer = new JHHttpClient().request(PublicUrls.GetAppOwnerType(), request.toString());
				dto = GsonUtil.parseMessage(answer, AppIdOwnerIdTypeDTO.class);
				// Throwing sends the task to fail(), and an answer without an owner is never
				// stored.
				if (dto == null || dto.getOwnerId() == null) {
					throw new JHException("no app owner");
				}
				JsonObject json = new JsonParser().parse(answer).getAsJsonObject();
				// With no CreatorId, or a null one, the owner counts as the creator.
				creatorId = json.has("CreatorId") && !json.get("CreatorId").isJsonNull()
						? json.get("CreatorId").getAsString() : dto.getOwnerId();
				// Stored only after the answer passed the checks, so a failed lookup is tried
				// again next time.
				preferences.edit().putString(appId, answer).putString(appId + "_creator", creatorId).commit();
			}

			@Override
			public void success() {
				callBack.success(dto, creatorId, false);
			}

			@Override
			public void fail(String errorMessage) {
				callBack.fail();
			}
		});
	}
}
