package com.jh.news.more.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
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
 * Searches the app's news by keyword, or lists the news of a tag (extra "tag"); a result opens
 * through the read-limit check.
 */
public class NewsSearchActivity extends NewsListBaseActivity<ReturnNewsDTO> {

	private EditText keywordView;

	@Override
	protected String getScreenTitle() {
		return "搜索";
	}

	@Override
	protected void addHeader(LinearLayout root) {
		LinearLayout bar = new LinearLayout(this);
		keywordView = new EditText(this);
		bar.addView(keywordView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button search = new Button(this);
		search.setText("搜索");
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or blank keyword only shows a hint. A search runs only when
				// checkNewWork(true) allows it.
				if (TextUtils.isEmpty(keywordView.getText().toString().trim())) {
					showToastShort("请输入关键字");
				} else if (checkNewWork(true)) {
					load();
				}
			}
		});
		bar.addView(search);
		root.addView(bar);
		// Filling in the tag here means the first load lists that tag's news.
		String tag = getIntent().getStringExtra("tag");
		if (!TextUtils.isEmpty(tag)) {
			keywordView.setText(tag);
		}
	}

	@Override
	protected void load() {
		// Blank keywords never reach the base load, so the screen stays empty until a keyword or
		// tag is present.
		if (!TextUtils.isEmpty(keywordView.getText().toString().trim())) {
			super.load();
		}
	}

	@Override
	protected List<ReturnNewsDTO> query() throws JHException {
		String tag = getIntent().getStringExtra("tag");
		String keyword = keywordView.getText().toString().trim();
		// A tag search is used only while the keyword still equals the tag. Once the user edits
		// it, the search is by keyword.
		boolean byTag = !TextUtils.isEmpty(tag) && tag.equals(keyword);
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		req.put(byTag ? "tag" : "keyword", keyword);
		String answer = HttpRequestUtil.webClient().request(byTag ? HttpUtil.URL_SEARCH_NEWS_SPECIL_BY_TAG
				: HttpUtil.URL_SEARCH_NEWS_SPECIL, GsonUtil.format(req));
		List<ReturnNewsDTO> result = GsonUtil.parseList(answer, ReturnNewsDTO.class);
		// An unparseable or empty answer shows as an empty list.
		return result != null ? result : new ArrayList<ReturnNewsDTO>();
	}

	@Override
	protected CharSequence text(ReturnNewsDTO item) {
		return item.getTitle();
	}

	@Override
	protected void onItemClick(ReturnNewsDTO item, int position) {
		// Each click gets its own manager carrying that click's position; part is null because the
		// item is not opened from a column.
		LimitReadManager manager = new LimitReadManager(this);
		manager.setClickPosition(position);
		manager.setNewsLimitReadCallback(new NewsLimitReadCallbackImpl(this));
		manager.clickToReadNews(item, null);
	}
}
