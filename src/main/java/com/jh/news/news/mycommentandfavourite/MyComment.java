package com.jh.news.news.mycommentandfavourite;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.model.SmileyParser;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.db.NewsMyCommentsDBHelper;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "my comments" panel; a comment opens its article.
 */
public class MyComment extends MyNewsPanel<ReturnCommentDTO> {

	public MyComment(MyCommentAndFavouriteActivity_new activity) {
		super(activity);
	}

	/**
	 * The signed-in user's comments (also kept on the device); runs on a worker thread.
	 */
	public static List<ReturnCommentDTO> queryMyComments() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_QUERY_MYCOMMENTS_NEW, GsonUtil.format(req));
		List<ReturnCommentDTO> result = GsonUtil.parseList(answer, ReturnCommentDTO.class);
		if (result == null) {
			result = new ArrayList<ReturnCommentDTO>();
		}
		NewsMyCommentsDBHelper.getInstance().saveComments(result);
		return result;
	}

	@Override
	protected List<ReturnCommentDTO> query() throws JHException {
		return queryMyComments();
	}

	@Override
	protected CharSequence text(ReturnCommentDTO item) {
		// The title gets a line break only when present. Title "A" with null content gives "A\n";
		// smileys are replaced in both parts.
		return SmileyParser.getInstance().replace((item.getNewsTitle() == null ? "" : item.getNewsTitle() + "\n")
				+ (item.getContent() == null ? "" : item.getContent()));
	}

	@Override
	protected void open(ReturnCommentDTO item, int position) {
		// Opens by news id alone; "from_mycomment" tells the article screen where it was opened
		// from.
		activity.startActivity(NewsContentActivity.getIntent(activity, item.getNewsId(), "", "from_mycomment",
				item.getNewsTitle(), ""));
	}

	@Override
	protected void loaded(int count) {
		// Updates both the screen's count and this panel's own header, which shows both counts.
		activity.setCommentCount(count);
		setCommentCount(count);
	}
}
