package com.jh.news.news.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.os.Bundle;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.activity.NewsListBaseActivity;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.forum.callback.DelForumCallBack;
import com.jh.news.forum.task.DelForumTask;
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
 * What the signed-in user has published; a tap opens it, a long press offers to delete it.
 */
public class MyPublishActivity extends NewsListBaseActivity<ReturnNewsDTO> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// position is read again when the user confirms, not when the dialog opens.
				new AlertDialog.Builder(MyPublishActivity.this).setMessage("删除这条发布？")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								delete(items.get(position));
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
				return true;
			}
		});
	}

	private void delete(final ReturnNewsDTO news) {
		ConcurrenceExcutor.getInstance().appendTask(new DelForumTask(this, news.getNewsId(), new DelForumCallBack() {
			@Override
			public void success(String itemid) {
				// Removed by object, so the right row goes even if the list changed while the
				// delete ran.
				items.remove(news);
				showItems();
			}

			@Override
			public void fail(String message) {
				// Falls back to a fixed text when the task gives no message.
				showToastShort(message == null ? "删除失败" : message);
			}
		}));
	}

	@Override
	protected String getScreenTitle() {
		return "我的发布";
	}

	@Override
	protected List<ReturnNewsDTO> query() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.GETMYPUBLISH, GsonUtil.format(req));
		List<ReturnNewsDTO> result = GsonUtil.parseList(answer, ReturnNewsDTO.class);
		return result != null ? result : new ArrayList<ReturnNewsDTO>();
	}

	@Override
	protected CharSequence text(ReturnNewsDTO item) {
		return item.getTitle();
	}

	@Override
	protected void onItemClick(ReturnNewsDTO item, int position) {
		LimitReadManager manager = new LimitReadManager(this);
		manager.setClickPosition(position);
		manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(this));
		manager.clickToReadNews(item, null);
	}
}
