package com.jh.commercia.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsPraiseStepDBHelper;
import com.jh.commercia.task.interfac.IAddResult;
import com.jh.exception.JHException;
import com.jh.persistence.db.DBExecutorHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Tells (with an Integer) how the user rated the news item on this device: 1 praised, 2 stepped
 * on, 0 neither.
 */
public class InitPraiseTask extends BaseTask {
	private ReturnNewsDTO news;
	private IAddResult result;
	private int state;

	public InitPraiseTask(Context context, ReturnNewsDTO news, IAddResult result) {
		this.news = news;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		// The store answers through a callback. The latch blocks this worker until the callback
		// ran, so state is set before success.
		final CountDownLatch latch = new CountDownLatch(1);
		NewsPraiseStepDBHelper.getInstance().getPraiseStepState(news.getNewsId(), ContextDTO.getCurrentUserId(),
				new DBExecutorHelper.FinishDBTask() {
					@Override
					public void finish(Object o) {
						// A null answer counts as no rating.
						int stored = o == null ? 0 : (Integer) o;
						// A stored 1 maps to 1. A stored 2 or the store's STEP maps to 2. Every
						// other value maps to 0.
						state = stored == 1 ? 1 : (stored == 2 || stored == NewsPraiseStepDBHelper.STEP ? 2 : 0);
						latch.countDown();
					}
				});
		try {
			latch.await();
		} catch (InterruptedException e) {
			// An interrupt ends the task through fail.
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
