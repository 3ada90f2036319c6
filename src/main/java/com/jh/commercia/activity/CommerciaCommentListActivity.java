package com.jh.commercia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.adapter.CommentAndReplyListDetailAdapter;
import com.jh.commercia.bean.ReturnCommentDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.bean.ReturnUserDTO;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.HttpUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * All comments of a business-news item, with a box to write one. Leaving hands the detail page the
 * comments and their count (extras "commentlist" and "count", result COMMERCIARESULT).
 */
public class CommerciaCommentListActivity extends BaseActivity {
	/**
	 * Extra key shared by startActivityWithNameForResult and onCreate; both must use the same
	 * string.
	 */
	private static final String NEWS = "ReturnNewsDTO";
	private ReturnNewsDTO news;
	private ArrayList<ReturnCommentDTO> comments = new ArrayList<ReturnCommentDTO>();
	private int count;
	private ExpandableListView listView;
	private CommentAndReplyListDetailAdapter adapter;
	private EditText input;

	public static void startActivityWithNameForResult(Activity activity, ReturnNewsDTO news, int requestCode) {
		Intent intent = new Intent(activity, CommerciaCommentListActivity.class);
		intent.putExtra(NEWS, news);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = (ReturnNewsDTO) getIntent().getSerializableExtra(NEWS);
		// Without the news item nothing can be loaded or sent, so the page closes at once.
		// finish() still sets a result, with an empty list and count 0.
		if (news == null) {
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ExpandableListView(this);
		// The adapter gets the same list object as comments, so changes made here show after
		// notifyListInfo.
		adapter = new CommentAndReplyListDetailAdapter(this, comments, news.getNewsId(), listView, 0);
		listView.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take all the space left above the input bar.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setHint("写评论");
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment(input.getText().toString().trim());
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
		loadComments();
	}

	private void loadComments() {
		news.queryMoreNewsCommentList(this, new Runnable() {
			@Override
			public void run() {
				if (news.getReturnCommentsDTO().isResult()) {
					// Replaces the list instead of appending to it, so a repeated load does not
					// show comments twice.
					comments.clear();
					comments.addAll(news.getReturnCommentsDTO().getNewsInfoDTOs());
					// count is the server's total and may be larger than comments.size().
					count = news.getReturnCommentsDTO().getCommentCount();
					adapter.notifyListInfo(comments);
					// Every group is expanded so replies show without a tap. This must come after
					// notifyListInfo, because before it the groups do not exist.
					for (int i = 0; i < comments.size(); i++) {
						listView.expandGroup(i);
					}
				} else {
					showToast("获取评论失败");
				}
			}
		}, true, true);
	}

	private void sendComment(final String content) {
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评论内容");
			return;
		}
		// The login check comes after the empty check, so an empty box gets its own message even
		// when signed out.
		if (!ILoginService.getIntance().isUserLogin()) {
			showToast("请先登录");
			return;
		}
		excuteTask(new BaseTask() {
			private ReturnCommentDTO comment;

			@Override
			public void doTask() throws JHException {
				// The comment is built locally so it can be shown at once; only its id is taken
				// from the server's reply.
				ReturnUserDTO user = CommerciaApplication.getUser().getReturnUserDTO();
				comment = new ReturnCommentDTO();
				comment.setUserId(ContextDTO.getCurrentUserId());
				// A missing user profile gives an empty name and icon instead of failing the send.
				comment.setUserName(user == null ? "" : user.getUserName());
				comment.setUserIcon(user == null ? "" : user.getPhoto());
				comment.setContent(content);
				comment.setCommentTime(new Date());
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("appId", AppSystem.getInstance().getAppId());
				req.put("newsId", news.getNewsId());
				req.put("comment", comment);
				String result = HttpRequestUtil.webClient().request(HttpUtil.SEND_COMMENT, GsonUtil.format(req));
				ReturnCommentDTO saved = result == null ? null : GsonUtil.fromJson(result, ReturnCommentDTO.class);
				// A null reply, or a reply without an id, counts as a failure. fail() then runs
				// and the typed text is kept.
				if (saved == null || TextUtils.isEmpty(saved.getCommentId())) {
					throw new JHException("send comment failed");
				}
				comment.setCommentId(saved.getCommentId());
			}

			@Override
			public void success() {
				input.setText("");
				// Newest first: the comment goes to the top and count rises by one without a
				// reload.
				comments.add(0, comment);
				count++;
				adapter.notifyListInfo(comments);
				showToast("评论成功");
			}

			@Override
			public void fail(String errorMessage) {
				showToast("评论失败");
			}
		});
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("commentlist", comments);
		data.putExtra("count", count);
		setResult(CommerciaActivity.COMMERCIARESULT, data);
		super.finish();
	}
}
