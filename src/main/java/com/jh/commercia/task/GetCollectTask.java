package com.jh.commercia.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.HttpUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether the news item is among the user's favourites: success when it is, fail
 * when it is not (or the question failed).
 */
public class GetCollectTask extends BaseTask {
	private ReturnNewsDTO news;
	private IAddResult result;
	/**
	 * Written in doTask and read in success, which runs after doTask.
	 */
	private boolean favourite;

	public GetCollectTask(Context context, ReturnNewsDTO news, IAddResult result) {
		this.news = news;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", news.getNewsId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("appId", AppSystem.getInstance().getAppId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.QUERY_FAVORITE, GsonUtil.format(req));
		try {
			// optBoolean gives false when IsFavorite is missing or is not a boolean, so such an
			// answer means "not a favourite" and not an error.
			favourite = new JSONObject(answer).optBoolean("IsFavorite");
		} catch (Exception e) {
			// An answer that is not a JSON object, or no answer at all, ends in fail.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		if (favourite) {
			// Both branches hand over the item itself; fail(String) below hands over the error
			// message instead.
			result.success(news);
		} else {
			result.fail(news);
		}
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
