package com.jh.news.praise.controller;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks who wrote a news item; the answer's JSON (IsSuccess, Data with OrgId and UserId) goes to
 * the result.
 */
public class GetAuthorInfosTask extends BaseTask {

	private String newsId;
	private IAddResult result;
	private String answer;

	/**
	 * The context is not kept.
	 */
	public GetAuthorInfosTask(Context context, String newsId, IAddResult result) {
		this.newsId = newsId;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", newsId);
		req.put("appId", AppSystem.getInstance().getAppId());
		// The raw reply text is stored. It is not parsed here, so the result has to read IsSuccess
		// and Data itself.
		answer = HttpRequestUtil.webClient().request(HttpUtil.GETAUTHORSBYNEWSID, GsonUtil.format(req));
	}

	@Override
	public void success() {
		// answer stays null if the request never returned.
		result.success(answer);
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
