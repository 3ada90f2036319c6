package com.jh.news.favor.controller;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.news.db.NewsFavouriteDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes a news item out of the user's favourites; Error carries the server's note (e.g. that the
 * article was deleted).
 */
public class RemoveFavoriteTask extends BaseTask {

	private ReturnNewsDTO news;
	private IAddResult result;

	public RemoveFavoriteTask(ReturnNewsDTO news, IAddResult result) {
		this.news = news;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", news.getNewsId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("appId", AppSystem.getInstance().getAppId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_MANAGE_REMOVE_FAVOURITE, GsonUtil.format(req));
		boolean success;
		try {
			JSONObject json = new JSONObject(answer);
			success = json.optBoolean("IsSuccess");
			// Message is kept on the item whether or not the remove succeeded.
			news.setError(json.optString("Message", ""));
		} catch (Exception e) {
			throw new JHException(e);
		}
		// A refusal is thrown with the server's message, so the listener receives it through
		// fail(String). The flag and local row stay untouched.
		if (!success) {
			throw new JHException(news.getError());
		}
		// Local state is cleared only after the server confirmed the removal.
		news.setCurrentUserFavStatus(false);
		NewsFavouriteDBHelper.getInstance().delete(news.getNewsId(), ContextDTO.getCurrentUserId(), null);
	}

	@Override
	public void success() {
		result.success(news);
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
