package com.jh.news.praise.controller;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.favor.controller.IAddResult;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;

/**
 * Takes back the user's praise of a news item.
 */
public class RemovePraiseTask extends BaseTask {

	private static final int REMOVE_PRAISE = 0;

	private ReturnNewsDTO news;
	private IAddResult result;

	public RemovePraiseTask(ReturnNewsDTO news, IAddResult result) {
		this.news = news;
		this.result = result;
	}

	@Override
	public void doTask() throws JHException {
		// Type 0 withdraws the praise. Only the exact reply "true" counts as done; any other
		// reply, null included, fails before local state changes.
		String answer = HttpRequestUtil.getPraiseAndeStep(REMOVE_PRAISE, news);
		if (!"true".equals(answer)) {
			throw new JHException("取消赞失败");
		}
		news.setCurrentUserPraiseStatus(0);
		// Floors at 0 so that a stale count never goes negative; for example, 0 stays 0.
		news.setPraisesCount(Math.max(news.getPraisesCount() - 1, 0));
		// The local record is cleared last, only after the server agreed, so QueryPraiseTask then
		// reports not praised.
		NewsPraiseStepDBHelper.getInstance().setPraiseAndStep(NewsPraiseStepDBHelper.NOPRAISE_NOSTEP, news.getNewsId(),
				ContextDTO.getCurrentUserId());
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
