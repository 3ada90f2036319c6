package com.jh.news.news.activity;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsListBaseActivity;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news written by an article's writer (extras "NewsWriterID" and "NewsOrgID").
 */
public class NewsWriterActivity extends NewsListBaseActivity<ReturnNewsDTO> {

	@Override
	protected String getScreenTitle() {
		return "作者文章";
	}

	@Override
	protected List<ReturnNewsDTO> query() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		// Missing extras go to the server as null values.
		req.put("authorId", getIntent().getStringExtra("NewsWriterID"));
		req.put("orgId", getIntent().getStringExtra("NewsOrgID"));
		String answer = HttpRequestUtil.webClient().request(HttpUtil.QUERYNEWSBYAUTHORID, GsonUtil.format(req));
		List<ReturnNewsDTO> result = GsonUtil.parseList(answer, ReturnNewsDTO.class);
		// A null parse result shows as an empty list.
		return result != null ? result : new ArrayList<ReturnNewsDTO>();
	}

	@Override
	protected CharSequence text(ReturnNewsDTO item) {
		return item.getTitle();
	}

	@Override
	protected void onItemClick(ReturnNewsDTO item, int position) {
		// The tap goes through the read-limit check, with the tapped position, and that check
		// decides whether the article opens.
		LimitReadManager manager = new LimitReadManager(this);
		manager.setClickPosition(position);
		manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(this));
		manager.clickToReadNews(item, null);
	}
}
