package com.jh.news.favor.controller;

import android.content.Context;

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
 * Adds a news item to the user's favourites; the item's Result tells whether it is now a
 * favourite and Error why not.
 */
public class AddFavoriteTask extends BaseTask {

	private Context context;
	private ReturnNewsDTO news;
	private IAddResult result;
	private int newsState;

	public AddFavoriteTask(Context context, ReturnNewsDTO news, IAddResult result, int newsState) {
		this.context = context;
		this.news = news;
		this.result = result;
		this.newsState = newsState;
	}

	@Override
	public void doTask() throws JHException {
		// A missing IsSuccess reads as false, and a missing Message reads as "". Both are written
		// onto the item itself.
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", news.getNewsId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("newsState", newsState);
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_MANAGE_ADD_TO_FAVOURITE, GsonUtil.format(req));
		// An answer that is not a JSON object, including null, becomes a JHException.
		try {
			JSONObject json = new JSONObject(answer);
			news.setResult(json.optBoolean("IsSuccess"));
			news.setError(json.optString("Message", ""));
		} catch (Exception e) {
			throw new JHException(e);
		}
		// The flag and the local row are written only after the server accepted, so this device
		// never records a favourite the server refused.
		if (news.isResult()) {
			news.setCurrentUserFavStatus(true);
			NewsFavouriteDBHelper.getInstance().insert(news.getNewsId(), ContextDTO.getCurrentUserId());
		}
	}

	@Override
	public void success() {
		// A refused add is reported through result.fail with the item, not through this task's
		// fail.
		if (news.isResult()) {
			result.success(news);
		} else {
			result.fail(news);
		}
	}

	@Override
	public void fail(String errorMessage) {
		// The listener gets the item, not the message, so it reads the reason from Error. A null
		// message is replaced by a fixed text.
		news.setResult(false);
		news.setError(errorMessage == null ? "收藏失败" : errorMessage);
		result.fail(news);
	}
}
