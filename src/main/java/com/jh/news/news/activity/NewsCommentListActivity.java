package com.jh.news.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsListBaseActivity;
import com.jh.news.com.model.SmileyParser;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.forum.callback.ForumSendCommentListenerManager;
import com.jh.news.news.model.PostCommentDTO;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.news.model.ReturnCommentsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All comments of an article or forum post, with a button to write one; the caller gets the
 * comments back ("commentlist", "count"), and forum screens hear about a sent comment.
 */
public class NewsCommentListActivity extends NewsListBaseActivity<ReturnCommentDTO> {

	/**
	 * Request code for NewsCommentActivity; onActivityResult reacts only to this code.
	 */
	private static final int WRITE_COMMENT = 0;
	private static final int PAGE_SIZE = 100;

	private ReturnNewsDTO news;
	private String partId;
	private int count;

	/**
	 * Same screen with no forum part id, so the forum listeners are told a null partId.
	 */
	public static void startActivityWithNameForResult(Activity activity, ReturnNewsDTO news, int requestCode) {
		startActivityFromForumForResult(activity, news, null, requestCode);
	}

	public static void startActivityFromForumForResult(Activity activity, ReturnNewsDTO news, String partId,
			int requestCode) {
		Intent intent = new Intent(activity, NewsCommentListActivity.class);
		intent.putExtra("news", news);
		intent.putExtra("partId", partId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so news and partId are already set if the
		// base's onCreate calls getScreenTitle, addHeader or query.
		news = (ReturnNewsDTO) getIntent().getSerializableExtra("news");
		partId = getIntent().getStringExtra("partId");
		super.onCreate(savedInstanceState);
		// A missing news item closes the screen at once; finish still returns an empty list and a
		// count of 0.
		if (news == null) {
			finish();
		}
	}

	@Override
	protected String getScreenTitle() {
		// Guarded because the title may be asked for before the missing item has closed the
		// screen.
		return news == null ? "评论" : news.getTitle();
	}

	@Override
	protected void addHeader(LinearLayout root) {
		Button write = new Button(this);
		write.setText("写评论");
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostCommentDTO postComment = new PostCommentDTO();
				postComment.setNewId(news.getNewsId());
				postComment.setParentId("00000000-0000-0000-0000-000000000000");
				postComment.setToUserId(ContextDTO.getUserId());
				Intent intent = new Intent(NewsCommentListActivity.this, NewsCommentActivity.class);
				intent.putExtra("postComment", postComment);
				startActivityForResult(intent, WRITE_COMMENT);
			}
		});
		root.addView(write);
	}

	@Override
	protected List<ReturnCommentDTO> query() throws JHException {
		// With no news item there is nothing to ask the server for, so the list stays empty.
		if (news == null) {
			return new ArrayList<ReturnCommentDTO>();
		}
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("newsId", news.getNewsId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put("appId", AppSystem.getInstance().getAppId());
		// At most PAGE_SIZE (100) comments come back, so count can be larger than the list.
		req.put("count", PAGE_SIZE);
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_QUERY_NEWS_COMMENTS_NEW, GsonUtil.format(req));
		ReturnCommentsDTO comments = GsonUtil.fromJson(answer, ReturnCommentsDTO.class);
		if (comments == null) {
			return new ArrayList<ReturnCommentDTO>();
		}
		// count is the server's total, not the size of the returned list.
		count = comments.getCommentCount();
		return comments.getNewsInfoDTOs();
	}

	@Override
	protected CharSequence text(ReturnCommentDTO item) {
		return SmileyParser.getInstance().replace(item.getUserName() + ": " + (item.getContent() == null ? "" : item.getContent()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WRITE_COMMENT && resultCode == NewsCommentActivity.RESULT_SENT && data != null) {
			ReturnCommentDTO comment = (ReturnCommentDTO) data.getSerializableExtra("currentReturnCommentDTO");
			if (comment != null) {
				// The sent comment goes to the top, and the count grows with it, so the list and
				// the count the caller gets back stay in step.
				items.add(0, comment);
				count++;
				// The news item carries the new count too.
				news.setCommentCount(count);
				showItems();
				// Forum screens hear about the new comment even though this screen stays open.
				ForumSendCommentListenerManager.getInstance().notifySendCommentSuccess(news.getNewsId(), partId);
			}
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		// A copy of the list goes back, as an ArrayList so it can be put in the intent.
		data.putExtra("commentlist", new ArrayList<ReturnCommentDTO>(items));
		data.putExtra("count", count);
		// RESULT_OK on every close, including back, so the caller always gets the current list and
		// count.
		setResult(RESULT_OK, data);
		super.finish();
	}
}
