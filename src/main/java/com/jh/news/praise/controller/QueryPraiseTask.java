package com.jh.news.praise.controller;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.persistence.db.DBExecutorHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Tells whether the user has praised a news item, as this device knows it.
 */
public class QueryPraiseTask extends BaseTask {

	private String newsId;
	private IQueryCallback callback;
	private boolean praised;

	public QueryPraiseTask(String newsId, IQueryCallback callback) {
		this.newsId = newsId;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// The database helper answers through a callback. The latch makes doTask return only after
		// praised has been set.
		final CountDownLatch latch = new CountDownLatch(1);
		NewsPraiseStepDBHelper.getInstance().getPraiseStepState(newsId, ContextDTO.getCurrentUserId(),
				new DBExecutorHelper.FinishDBTask() {
					@Override
					public void finish(Object o) {
						// A null state (no record for this news and user) counts as not praised,
						// and so does any state other than PRAISE.
						praised = o != null && (Integer) o == NewsPraiseStepDBHelper.PRAISE;
						latch.countDown();
					}
				});
		try {
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt while waiting becomes a task failure.
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		callback.success(NewsPraiseStepDBHelper.PRAISE, praised);
	}
}
