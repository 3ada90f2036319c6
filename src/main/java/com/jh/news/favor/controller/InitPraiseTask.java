package com.jh.news.favor.controller;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.persistence.db.DBExecutorHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Tells (with an Integer) how the user rated the news item: 1 praised, 2 stepped on, 0 neither.
 */
public class InitPraiseTask extends BaseTask {

	private String newsId;
	private IAddResult result;
	private int state;

	public InitPraiseTask(Context context, String newsId, IAddResult result) {
		this.newsId = newsId;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		// getPraiseStepState answers through a callback. The latch holds doTask until that
		// callback has set state, so success never reports a stale value.
		final CountDownLatch latch = new CountDownLatch(1);
		NewsPraiseStepDBHelper.getInstance().getPraiseStepState(newsId, ContextDTO.getCurrentUserId(),
				new DBExecutorHelper.FinishDBTask() {
					@Override
					public void finish(Object o) {
						// No stored row counts as neither praised nor stepped on.
						int stored = o == null ? NewsPraiseStepDBHelper.NOPRAISE_NOSTEP : (Integer) o;
						// Maps the helper's constants to the 1/2/0 values of the class comment.
						// Any other stored value gives 0.
						state = stored == NewsPraiseStepDBHelper.PRAISE ? 1 : stored == NewsPraiseStepDBHelper.STEP ? 2 : 0;
						latch.countDown();
					}
				});
		try {
			// Blocks until finish runs; interruption is turned into a JHException.
			latch.await();
		} catch (InterruptedException e) {
			throw new JHException(e);
		}
	}

	@Override
	public void success() {
		result.success(state);
	}

	@Override
	public void fail(String errorMessage) {
		result.fail(errorMessage);
	}
}
