/*
 * Fetches news-activity data for the current app and user, caches the returned list text through
 * SharePreferenceUtils and passes it to an optional IResultCallBack. doTask does the network work
 * and sets result and parseFailed, which success then reads, so doTask must run before success. A
 * failed context lookup, or a response that is not JSON with a Data object holding List, turns
 * success into fail instead of a callback.
 */
package com.view.task;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.com.utils.HttpUtil;
import com.view.Interface.IResultCallBack;
import com.view.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActiveTask extends BaseTask {
	private int dataType;
	private int opType;
	private String lastDataId;
	private String lbsCode;
	/**
	 * May be null, in which case success only runs the base task's success.
	 */
	private IResultCallBack iResultCallBack;
	/**
	 * Holds the raw response first, then the Data.List text once parsing succeeds.
	 */
	private String result;
	private boolean parseFailed;

	public NewsActiveTask(int dataType, int opType, String lastDataId,
			String lbsCode, IResultCallBack iResultCallBack) {
		super();
		this.dataType = dataType;
		this.opType = opType;
		this.lastDataId = lastDataId;
		this.lbsCode = lbsCode;
		this.iResultCallBack = iResultCallBack;
	}

	@Override
	public void doTask() throws JHException {

		try {
			JHHttpClient webClient = ContextDTO.getWebClient();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("appId", AppSystem.getInstance().getAppId());
			jsonObject.addProperty("userId",
					ContextDTO.getCurrentUserIdWithEx());
			jsonObject.addProperty("isAnonymousUser", !ILoginService
					.getIntance().isUserLogin());
			jsonObject.addProperty("clientType", 2);
			jsonObject.addProperty("dataType", dataType);
			jsonObject.addProperty("dataCount", 20);
			jsonObject.addProperty("opType", opType);
			jsonObject.addProperty("lbsCode", lbsCode);
			// Null and empty lastDataId are treated alike: the field is left out of the request.
			if (!TextUtils.isEmpty(lastDataId))
				jsonObject.addProperty("lastDataId", lastDataId);
			result = webClient.requestGzip(
					HttpUtil.GetNewsActive(), jsonObject.toString());

			// An empty or null response stores an empty string, replacing any cached list.
			if (!TextUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				result = object.getJSONObject("Data").getString("List");
				SharePreferenceUtils.getInstance(
						AppSystem.getInstance().getContext()).saveNewsActive(
						result);
			} else {
				SharePreferenceUtils.getInstance(
						AppSystem.getInstance().getContext()).saveNewsActive(
						"");
			}

		} catch (ContextDTO.UnInitiateException e) {
			// On an uninitialised context or malformed JSON the error is printed, the task is
			// marked as failed and the cache is left as it was.
			e.printStackTrace();
			parseFailed = true;
		} catch (JSONException e) {
			e.printStackTrace();
			parseFailed = true;
		}

	}

	@Override
	public void success() {
		// If the request or parsing failed, the task is reported as failed instead of handing
		// back an unparsed result.
		if (parseFailed) {
			fail("news active data unavailable");
			return;
		}
		super.success();
		if (iResultCallBack != null) {
			iResultCallBack.success(result);
		}

	}

	@Override
	public void fail(String errMessage) {
		super.fail(errMessage);
	}
}
