package com.jh.news.v4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of news of the shown sub-column, appends it to the sub-column and its
 * cache, and hands the parts to the screen (doTaskSuccess); fails with "no_net" without a
 * network. Also holds the column helpers the screens share.
 */
public class LoadMoreNewsTask extends BaseTask {

	private static final String EMPTY_ID = "00000000-0000-0000-0000-000000000000";

	protected Context context;
	protected int position;
	protected List<PartDTO> parts;
	protected View view;
	protected PullToRefreshView pullToRefreshView;
	protected String paperId;
	protected int type;
	protected String lbsCode;

	private List<PartDTO> preParts;
	private List<ReturnNewsDTO> moreNews;

	public LoadMoreNewsTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId, String lbsCode) {
		// Defaults the column style to type 1.
		this(context, position, parts, view, pullToRefreshView, paperId, 1, lbsCode);
	}

	public LoadMoreNewsTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId, int type, String lbsCode) {
		this.context = context;
		this.position = position;
		this.parts = parts;
		this.view = view;
		this.pullToRefreshView = pullToRefreshView;
		this.paperId = paperId;
		this.type = type;
		this.lbsCode = lbsCode;
		// A snapshot of the part list taken at start and handed to doTaskSuccess as preParts. The
		// PartDTO objects inside are shared, not copied.
		this.preParts = parts == null ? new ArrayList<PartDTO>() : new ArrayList<PartDTO>(parts);
	}

	@Override
	public void doTask() throws JHException {
		// Checked first, so an offline user gets the distinct "no_net" failure.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("no_net");
		}
		// Rejects a null list or an out-of-range index before any request is made.
		if (parts == null || position < 0 || position >= parts.size()) {
			throw new JHException("no part");
		}
		PartDTO part = parts.get(position);
		// getDefaultNews must not be null here.
		List<ReturnNewsDTO> news = part.getDefaultNews();
		// The paging key is the id of the last item held; an empty sub-column asks for the first
		// page.
		String lastNewsId = news.isEmpty() ? "" : news.get(news.size() - 1).getNewsId();
		moreNews = HttpRequestUtil.getPartNews(part.getPartId(), lastNewsId, type, lbsCode);
		// A null parse result fails the task. An empty list succeeds with nothing added.
		if (moreNews == null) {
			throw new JHException("get news error");
		}
	}

	@Override
	public void success() {
		super.success();
		// The footer is closed first, whatever the outcome of the merge.
		if (pullToRefreshView != null) {
			pullToRefreshView.onFooterRefreshComplete();
		}
		PartDTO part = parts.get(position);
		List<ReturnNewsDTO> added = new ArrayList<ReturnNewsDTO>();
		// Items already held are skipped (ids compared ignoring case). For example, a page of 20
		// with 5 known items adds 15.
		for (ReturnNewsDTO news : moreNews) {
			if (!containsNews(part.getDefaultNews(), news.getNewsId())) {
				part.getDefaultNews().add(news);
				added.add(news);
			}
		}
		// The whole grown list is saved, not only the added items.
		PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId(), lbsCode);
		// Passes the part's current headlines so that subclasses can mix their ads in again after
		// the list grew.
		rearrangeHotsNews(part, part.getHotSpot());
		// hasMessage is true only when something new was added. hasChangePart is false because
		// paging never changes the set of parts.
		doTaskSuccess(preParts, parts, position, !added.isEmpty(), false, added);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// Closes the footer on failure too, so the pull view does not keep spinning.
		if (pullToRefreshView != null) {
			pullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Gives the sub-column its headline items; screens mix their ads in here.
	 */
	protected void rearrangeHotsNews(PartDTO part, List<HotSpotNewsDTO> newHots) {
		part.setHotSpot(newHots);
	}

	/**
	 * Shows the grown sub-column; the base tells the user when nothing more came.
	 */
	protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart, List<ReturnNewsDTO> editList) {
		if (!hasMessage && context != null) {
			// The toast reads "no more".
			BaseToastV.getInstance(context).showToastShort("没有更多了");
		}
	}

	private static boolean containsNews(List<ReturnNewsDTO> list, String newsId) {
		for (ReturnNewsDTO news : list) {
			// An item with a null id never matches.
			if (news.getNewsId() != null && news.getNewsId().equalsIgnoreCase(newsId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Index of the sub-column with that id, -1 when absent.
	 */
	public static int getPartIndex(String partId, List<PartDTO> parts) {
		// A null list or id gives -1, the same as an absent id. Ids match ignoring case.
		if (parts == null || partId == null) {
			return -1;
		}
		for (int i = 0; i < parts.size(); i++) {
			if (partId.equalsIgnoreCase(parts.get(i).getPartId())) {
				return i;
			}
		}
		return -1;
	}

	public static boolean partHasNews(PartDTO part) {
		return part != null && part.getDefaultNews() != null && !part.getDefaultNews().isEmpty();
	}

	/**
	 * Whether the headline list holds a real news item (not only ad places).
	 */
	public static boolean hasTurnNews(List<HotSpotNewsDTO> hots) {
		if (hots == null) {
			return false;
		}
		for (HotSpotNewsDTO hot : hots) {
			// Items whose id is empty or equals EMPTY_ID are not counted.
			if (!TextUtils.isEmpty(hot.getNewsId()) && !EMPTY_ID.equalsIgnoreCase(hot.getNewsId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The headline items as the turn-view component shows them.
	 */
	public static List<TurnViewsDTO> hotSpotNewsDTOs2TurnViewsDTO(List<HotSpotNewsDTO> hots, String partId) {
		List<TurnViewsDTO> result = new ArrayList<TurnViewsDTO>();
		if (hots == null) {
			return result;
		}
		for (HotSpotNewsDTO hot : hots) {
			TurnViewsDTO dto = new TurnViewsDTO();
			dto.setImageUrl(hot.getHotSpotPhoto());
			dto.setTitle(hot.getNewsTitle());
			dto.setLinkUrl(hot.getDetailUrl());
			dto.setPartId(partId);
			// Both the JSON form and the object itself travel with each item.
			dto.setBizJsonStr(GsonUtil.format(hot));
			dto.setBizObject(hot);
			result.add(dto);
		}
		return result;
	}
}
