/*
 * Sends the news id, current user id and app id as JSON to the favourite-query address, reads
 * IsFavorite from the answer, sets it on the item and makes the local favourite table agree by
 * inserting or deleting this user's row. success and fail pass the item or the message to the
 * IAddResult given at construction.
 */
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
 * Asks the server whether the user has the news item among the favourites and keeps the answer
 * on the item (CurrentUserFavStatus) and on this device.
 */
public class GetCollectTask extends BaseTask {

	private ReturnNewsDTO news;
	private IAddResult result;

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
		String answer = HttpRequestUtil.webClient().request(HttpUtil.QUERYFAVORITECOUNT, GsonUtil.format(req));
		boolean favourite;
		try {
			// optBoolean gives false when IsFavorite is absent or not a boolean, so such an answer
			// clears the favourite; an answer that is not JSON becomes a JHException.
			favourite = new JSONObject(answer).optBoolean("IsFavorite");
		} catch (Exception e) {
			throw new JHException(e);
		}
		news.setCurrentUserFavStatus(favourite);
		if (favourite) {
			NewsFavouriteDBHelper.getInstance().insert(news.getNewsId(), ContextDTO.getCurrentUserId());
		} else {
			NewsFavouriteDBHelper.getInstance().delete(news.getNewsId(), ContextDTO.getCurrentUserId(), null);
		}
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
