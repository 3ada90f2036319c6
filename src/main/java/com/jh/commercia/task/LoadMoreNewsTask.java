package com.jh.commercia.task;

import android.content.Context;
import android.view.View;

import com.jh.app.util.BaseTask;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.PartListDBHelper;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of news of the shown part, appends it to the part and its cache, and hands
 * the parts to the screen (doTaskSuccess). Also holds the part helpers the screens share. Fails
 * with "no_net" without a network.
 */
public class LoadMoreNewsTask extends BaseTask {
	protected Context context;
	protected int position;
	protected List<PartDTO> parts;
	protected View view;
	protected PullToRefreshView pullToRefreshView;
	protected String paperId;
	private List<PartDTO> preParts;
	private List<ReturnNewsDTO> moreNews;

	public LoadMoreNewsTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId) {
		this.context = context;
		this.position = position;
		this.parts = parts;
		this.view = view;
		this.pullToRefreshView = pullToRefreshView;
		this.paperId = paperId;
		// Copies the list but not the parts, so preParts shares each PartDTO, and its news, with
		// parts.
		this.preParts = parts == null ? new ArrayList<PartDTO>() : new ArrayList<PartDTO>(parts);
	}

	@Override
	public void doTask() throws JHException {
		// Checked first, so an offline call fails with "no_net" even when position is out of
		// range.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("no_net");
		}
		if (parts == null || position < 0 || position >= parts.size()) {
			throw new JHException("no part");
		}
		PartDTO part = parts.get(position);
		List<ReturnNewsDTO> news = part.getDefaultNews();
		// Pages by the id of the last news item shown; an empty part sends "" for the first page.
		String lastNewsId = news.isEmpty() ? "" : news.get(news.size() - 1).getNewsId();
		moreNews = HttpRequestUtil.getPartNews(part.getPartId(), lastNewsId);
		// Null means failure; an empty list is a success with nothing new.
		if (moreNews == null) {
			throw new JHException("get news error");
		}
	}

	@Override
	public void success() {
		super.success();
		if (pullToRefreshView != null) {
			pullToRefreshView.onFooterRefreshComplete();
		}
		PartDTO part = parts.get(position);
		List<ReturnNewsDTO> added = new ArrayList<ReturnNewsDTO>();
		// Skips items already in the part, comparing ids without case. A page that repeats the
		// last 2 items adds only the rest.
		for (ReturnNewsDTO news : moreNews) {
			if (!containsNews(part.getDefaultNews(), news.getNewsId())) {
				part.getDefaultNews().add(news);
				added.add(news);
			}
		}
		// The whole grown list is cached, because insertNewsIntoPart replaces what was stored
		// before.
		PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId());
		// hasMessage is false when every item was a repeat. editList holds only the new items, in
		// page order.
		doTaskSuccess(preParts, parts, position, !added.isEmpty(), false, added);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (pullToRefreshView != null) {
			pullToRefreshView.onFooterRefreshComplete();
		}
	}

	/** Shows the grown part; the base tells the pull view when nothing more came. */
	protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart, List<ReturnNewsDTO> editList) {
		if (pullToRefreshView != null) {
			pullToRefreshView.setNoAddMore(!hasMessage);
		}
	}

	private static boolean containsNews(List<ReturnNewsDTO> list, String newsId) {
		for (ReturnNewsDTO news : list) {
			// A news item with a null id never matches.
			if (news.getNewsId() != null && news.getNewsId().equalsIgnoreCase(newsId)) {
				return true;
			}
		}
		return false;
	}

	/** Index of the part with that id, -1 when absent. */
	public static int getPartIndex(String partId, List<PartDTO> parts) {
		if (parts == null || partId == null) {
			return -1;
		}
		for (int i = 0; i < parts.size(); i++) {
			// Case is ignored and the first match wins.
			if (partId.equalsIgnoreCase(parts.get(i).getPartId())) {
				return i;
			}
		}
		return -1;
	}

	public static boolean partHasNews(PartDTO part) {
		return part != null && part.getDefaultNews() != null && !part.getDefaultNews().isEmpty();
	}
}
