package com.jh.news.news.activity;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsListBaseActivity;
import com.jh.news.com.model.SmileyParser;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.news.db.NewsMyCommentsDBHelper;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.newui.CustomShared;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's comments (kept on the device too); a tap opens the commented article.
 */
public class MyCommentActivity extends NewsListBaseActivity<ReturnCommentDTO> {

	@Override
	protected String getScreenTitle() {
		return "我的评论";
	}

	@Override
	protected List<ReturnCommentDTO> query() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_QUERY_MYCOMMENTS_NEW, GsonUtil.format(req));
		List<ReturnCommentDTO> result = GsonUtil.parseList(answer, ReturnCommentDTO.class);
		if (result == null) {
			result = new ArrayList<ReturnCommentDTO>();
		}
		// Even an empty result is saved, so the device copy matches the server.
		NewsMyCommentsDBHelper.getInstance().saveComments(result);
		// Clears the new-comment mark for this user only; for user "u1" the key is
		// "recommentsreddotu1".
		CustomShared.getIntance(this).saveBoolean("recommentsreddot" + ContextDTO.getCurrentUserId(), false);
		return result;
	}

	@Override
	protected CharSequence text(ReturnCommentDTO item) {
		// The newline follows the title only when there is one: title "A" and content "B" give
		// "A\nB".
		return SmileyParser.getInstance().replace((item.getNewsTitle() == null ? "" : item.getNewsTitle() + "\n")
				+ (item.getContent() == null ? "" : item.getContent()));
	}

	@Override
	protected void onItemClick(ReturnCommentDTO item, int position) {
		startActivity(NewsContentActivity.getIntent(this, item.getNewsId(), "", "from_mycomment", item.getNewsTitle(), ""));
	}
}
