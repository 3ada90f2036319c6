package com.jh.news.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.model.PostCommentDTO;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a comment on an article (or a reply): sending returns the new comment (result 100,
 * "currentReturnCommentDTO"); leaving returns the unsent text (result 200, "commentContent").
 */
public class NewsCommentActivity extends NewsBaseActivity {

	/**
	 * Result code for a sent comment; the data holds "currentReturnCommentDTO".
	 */
	public static final int RESULT_SENT = 100;
	/**
	 * Result code for leaving without sending; the data holds the text under "commentContent".
	 */
	public static final int RESULT_DRAFT = 200;
	private static final int FROM_COMMENT = 0;

	private PostCommentDTO postComment;
	private EditText input;
	private boolean sent;

	public static void startActivityWithNameFromComment(Activity activity, PostCommentDTO postComment, String draft) {
		Intent intent = new Intent(activity, NewsCommentActivity.class);
		intent.putExtra("postComment", postComment);
		intent.putExtra("commentContent", draft);
		activity.startActivityForResult(intent, FROM_COMMENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postComment = (PostCommentDTO) getIntent().getSerializableExtra("postComment");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		// Restores a draft from an earlier visit. With no draft the field starts empty.
		input.setText(getIntent().getStringExtra("commentContent"));
		root.addView(input);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		root.addView(send);
		setContentView(root);
	}

	private void send() {
		final String content = input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToastShort("请输入评论内容");
			return;
		}
		// With no target comment there is nothing to post to, so the tap is ignored.
		if (postComment == null || !checkNewWork(true)) {
			return;
		}
		final ReturnCommentDTO comment = new ReturnCommentDTO();
		comment.setNewsId(postComment.getNewId());
		comment.setParentId(postComment.getParentId());
		comment.setReplyUserId(postComment.getToUserId());
		comment.setContent(content);
		comment.setCommentTime(new Date());
		// A comment from a user who is not signed in is marked anonymous.
		comment.setAnonymous(!ILoginService.getIntance().isUserLogin());
		comment.setUserId(ContextDTO.getCurrentUserId());
		User user = NewsApplication.getUser();
		// Name and photo are filled only when a user profile is loaded; otherwise they stay unset.
		if (user != null && user.getReturnUserDTO() != null) {
			comment.setUserName(user.getReturnUserDTO().getUserName());
			comment.setUserPhoto(user.getReturnUserDTO().getPhoto());
		}
		excuteTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("appId", AppSystem.getInstance().getAppId());
				req.put("newsId", postComment.getNewId());
				req.put("parentId", postComment.getParentId());
				req.put("toUserId", postComment.getToUserId());
				req.put("userId", ContextDTO.getCurrentUserId());
				req.put("userName", comment.getUserName());
				req.put("content", content);
				String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_MANAGE_POST_COMMENTS, GsonUtil.format(req));
				try {
					JSONObject json = new JSONObject(answer);
					// A missing or false IsSuccess counts as failure. The server's Message, or a
					// fixed text, becomes the error.
					if (!json.optBoolean("IsSuccess")) {
						throw new JHException(json.optString("Message", "评论失败"));
					}
					// CommentId stays null when the answer has none.
					comment.setCommentId(json.optString("CommentId", null));
				} catch (JHException e) {
					throw e;
				} catch (Exception e) {
					// Unparseable answers, a null answer included, become a JHException and reach
					// fail().
					throw new JHException(e);
				}
			}

			@Override
			public void success() {
				// Set before finish so the override below keeps RESULT_SENT instead of replacing
				// it with the draft.
				sent = true;
				Intent data = new Intent();
				data.putExtra("currentReturnCommentDTO", comment);
				setResult(RESULT_SENT, data);
				showToastShort("评论成功");
				finish();
			}

			@Override
			public void fail(String errorMessage) {
				showToastShort(TextUtils.isEmpty(errorMessage) ? "评论失败" : errorMessage);
			}
		});
	}

	@Override
	public void finish() {
		// Every way out except a successful send returns the typed text as a draft, back key
		// included.
		if (!sent) {
			Intent data = new Intent();
			// The draft is the untrimmed text, so it comes back exactly as typed.
			data.putExtra("commentContent", input == null ? "" : input.getText().toString());
			setResult(RESULT_DRAFT, data);
		}
		super.finish();
	}
}
