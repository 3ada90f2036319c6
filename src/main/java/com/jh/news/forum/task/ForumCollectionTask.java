package com.jh.news.forum.task;

import android.app.Activity;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.exception.JHException;
import com.jh.news.favor.controller.AddFavoriteTask;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.forum.callback.IForumCollectionCallback;
import com.jh.news.news.model.ReturnNewsDTO;

/**
 * Adds a forum post to the user's favourites and tells the list when it is done.
 */
public class ForumCollectionTask extends BaseTask {

	private ReturnNewsDTO news;
	private Activity activity;
	private IForumCollectionCallback callback;
	/**
	 * All three steps are delegated to this AddFavoriteTask, so the flag and local row are kept as
	 * on the article page.
	 */
	private AddFavoriteTask addFavoriteTask;

	public ForumCollectionTask(ReturnNewsDTO news, Activity activity) {
		this.news = news;
		this.activity = activity;
		// newsState is read from the item once, when this task is built.
		addFavoriteTask = new AddFavoriteTask(activity, news, new IAddResult() {
			@Override
			public void success(Object object) {
				// The callback is read at result time, so it may be set after construction; null
				// means nobody is told.
				if (callback != null) {
					callback.collectionSuccess();
				}
			}

			@Override
			public void fail(Object object) {
				// Both refused adds and failed requests end here, and Error is set in both cases
				// before this runs.
				BaseToastV.getInstance(ForumCollectionTask.this.activity).showToastShort(ForumCollectionTask.this.news.getError());
			}
		}, news.getNewsState());
	}

	public void setCallback(IForumCollectionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		addFavoriteTask.doTask();
	}

	@Override
	public void success() {
		addFavoriteTask.success();
	}

	@Override
	public void fail(String errorMessage) {
		addFavoriteTask.fail(errorMessage);
	}
}
