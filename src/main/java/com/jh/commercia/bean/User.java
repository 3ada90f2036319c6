package com.jh.commercia.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.HttpUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user as the business-news pages know it: the profile (with the right to publish)
 * kept in preferences.
 */
public class User {
	/**
	 * Every User instance shares this file, so the profile lives in preferences and not in the
	 * object.
	 */
	private static final String PREFERENCES = "commerciauser";

	/** The saved profile (null before any was saved); read each time, as any User may save it. */
	public ReturnUserDTO getReturnUserDTO() {
		String json = AppSystem.getInstance().getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString("user", null);
		return json == null ? null : GsonUtil.fromJson(json, ReturnUserDTO.class);
	}

	public void setUserPreferences(Context context, ReturnUserDTO returnUserDTO) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		// A null profile removes the saved one, and getReturnUserDTO then answers null.
		if (returnUserDTO == null) {
			editor.remove("user");
		} else {
			editor.putString("user", GsonUtil.format(returnUserDTO));
		}
		// commit writes synchronously, so a read right after it sees the new profile.
		editor.commit();
	}

	/**
	 * Asks the server for the signed-in user's id, code and right to publish, saves them and then
	 * runs runnable on the main thread (also when the request failed).
	 */
	public void queryData(final Context context, final Runnable runnable) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			// Set in doTask and read only in success, which runs after doTask has finished.
			private ReturnUserDTO loaded;

			@Override
			public void doTask() throws JHException {
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("appId", AppSystem.getInstance().getAppId());
				req.put("userId", ContextDTO.getCurrentUserId());
				String result = HttpRequestUtil.webClient().request(HttpUtil.QUERY_APPUSER_INFO, GsonUtil.format(req));
				loaded = GsonUtil.fromJson(result, ReturnUserDTO.class);
			}

			@Override
			public void success() {
				// A null answer keeps the profile saved before instead of clearing it.
				if (loaded != null) {
					setUserPreferences(context, loaded);
				}
				// runnable may be null; then nothing is called.
				if (runnable != null) {
					runnable.run();
				}
			}

			@Override
			public void fail(String errorMessage) {
				// Runs just as on success, so the callback alone does not tell a failure from a
				// success.
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}
}
