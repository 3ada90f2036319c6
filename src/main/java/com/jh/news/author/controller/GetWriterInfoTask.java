package com.jh.news.author.controller;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the user id of a news item's writer (null when the server names none).
 */
public class GetWriterInfoTask extends BaseTask {

	private String newsId;
	private IAddResult result;
	private String authorId;

	public GetWriterInfoTask(Context context, String newsId, IAddResult result) {
		this.newsId = newsId;
		this.result = result;
	}

	public String getAuthorId() {
		return authorId;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", newsId);
		req.put("appId", AppSystem.getInstance().getAppId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.GETAUTHORSBYNEWSID, GsonUtil.format(req));
		try {
			JSONObject json = new JSONObject(answer);
			// Data is read only when IsSuccess is true. Otherwise authorId stays null, and success
			// still reports that null.
			JSONObject data = json.optBoolean("IsSuccess") ? json.optJSONObject("Data") : null;
			// The null fallback keeps a missing UserId as null rather than "".
			authorId = data == null ? null : data.optString("UserId", null);
		} catch (Exception e) {
			// A body that is not JSON turns into a task failure.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		// Without a callback the outcome is dropped.
		if (result != null) {
			result.success(authorId);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (result != null) {
			result.fail(errorMessage);
		}
	}
}
