package com.jh.commercia.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsCacheDb;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.exception.JHException;

/**
 * Tells (with a Boolean) whether this device knows the news item as one of the user's favourites.
 */
public class InitFavoriteTask extends BaseTask {
	private ReturnNewsDTO news;
	private IAddResult result;
	private boolean favourite;

	public InitFavoriteTask(Context context, ReturnNewsDTO news, IAddResult result) {
		this.news = news;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		// Only the local store is read, so a favourite never inserted on this device reads as
		// false.
		favourite = NewsCacheDb.getInstance().isFavourite(news.getNewsId(), ContextDTO.getCurrentUserId());
	}

	@Override
	public void success() {
		// success always carries a Boolean.
		result.success(favourite);
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
