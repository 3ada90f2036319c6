package com.jh.news.v4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseTask;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.exception.JHException;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills or refreshes the sub-column at position. Screens may first take the sub-column from the
 * cache (getNetData answers false); otherwise the column's sub-columns and the sub-column's news
 * are loaded from the server and cached. The screen gets the parts before (tempParts) and after
 * the load, whether the sub-column got new news (hasMessage) and whether the sub-columns changed.
 */
public class RefreshPartTask extends BaseTask {

	protected Context context;
	protected int position;
	protected List<PartDTO> parts;
	protected List<PartDTO> tempParts;
	protected PartDTO part;
	protected View view;
	protected PullToRefreshView pullToRefreshView;
	protected String paperId;
	protected int type;
	protected String lbsCode;
	/** Whether the sub-column has no news after the load. */
	protected boolean isEmptyData;

	private boolean fromNet;
	private boolean hasMessage;
	private boolean hasChangePart;
	private List<PartDTO> newParts;
	private List<ReturnNewsDTO> loadedNews;

	public RefreshPartTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId, String lbsCode) {
		// Without a type, requests use type 1.
		this(context, position, parts, view, pullToRefreshView, paperId, 1, lbsCode);
	}

	public RefreshPartTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId, int type, String lbsCode) {
		this.context = context;
		this.position = position;
		this.parts = parts != null ? parts : new ArrayList<PartDTO>();
		// Snapshot taken before success() clears and refills parts in place. It is handed to the
		// screen as preParts to compare old and new sub-columns.
		this.tempParts = new ArrayList<PartDTO>(this.parts);
		this.view = view;
		this.pullToRefreshView = pullToRefreshView;
		this.paperId = paperId;
		this.type = type;
		this.lbsCode = lbsCode;
	}

	public static int getPartIndex(String partId, List<PartDTO> parts) {
		return LoadMoreNewsTask.getPartIndex(partId, parts);
	}

	/**
	 * Whether the sub-column must come from the server; screens answer false after putting a
	 * cached copy into parts.
	 */
	protected boolean getNetData() {
		return true;
	}

	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
		// An out-of-range position leaves part null, which forces a server load.
		part = position >= 0 && position < parts.size() ? parts.get(position) : null;
		fromNet = part == null || getNetData();
	}

	@Override
	public void doTask() throws JHException {
		if (!fromNet) {
			// Cache path: only the empty flag is set. hasMessage and hasChangePart stay false.
			isEmptyData = !LoadMoreNewsTask.partHasNews(parts.get(position));
			return;
		}
		PartListDTO result = HttpRequestUtil.getPartListDTO(paperId, type, lbsCode);
		if (result == null || result.getPartList() == null) {
			throw new JHException("get part list error");
		}
		// Fills in a missing or empty paperId, since insertPartList skips a column without one.
		if (TextUtils.isEmpty(result.getPaperId())) {
			result.setPaperId(paperId);
		}
		newParts = result.getPartList();
		// The sub-columns changed when the count differs, or when any id differs at the same
		// index, ignoring case. String.valueOf keeps a null id from throwing.
		hasChangePart = newParts.size() != tempParts.size();
		for (int i = 0; !hasChangePart && i < newParts.size(); i++) {
			hasChangePart = !String.valueOf(newParts.get(i).getPartId()).equalsIgnoreCase(tempParts.get(i).getPartId());
		}
		PartListDBHelper.getInstance().insertPartList(result);
		// Keeps position inside the new list. For example, 5 sub-columns and position 6 gives 4.
		// An empty list gives 0.
		if (position >= newParts.size()) {
			position = newParts.isEmpty() ? 0 : newParts.size() - 1;
		}
		if (newParts.isEmpty()) {
			isEmptyData = true;
			return;
		}
		PartDTO newPart = newParts.get(position);
		loadedNews = HttpRequestUtil.getPartNews(newPart.getPartId(), "", type, lbsCode);
		// When the news request returns null, the default news that came with the sub-column list
		// is used.
		if (loadedNews == null) {
			loadedNews = newPart.getDefaultNews();
		}
		// The old part is compared only when it is the same sub-column.
		PartDTO oldPart = part != null && String.valueOf(part.getPartId()).equalsIgnoreCase(newPart.getPartId()) ? part : null;
		// There is new news when the loaded list is not empty and its first id differs from the
		// first id shown before, or when nothing was shown before.
		hasMessage = !loadedNews.isEmpty() && (oldPart == null || oldPart.getDefaultNews().isEmpty()
				|| !String.valueOf(loadedNews.get(0).getNewsId()).equalsIgnoreCase(oldPart.getDefaultNews().get(0).getNewsId()));
		isEmptyData = loadedNews.isEmpty();
		// Headline items are kept only if LoadMoreNewsTask.hasTurnNews accepts them. Otherwise an
		// empty list is cached and shown.
		if (!LoadMoreNewsTask.hasTurnNews(newPart.getHotSpot())) {
			newPart.setHotSpot(new ArrayList<HotSpotNewsDTO>());
		}
		PartListDBHelper.getInstance().insertHotNewsIntoPart(newPart.getHotSpot(), newPart.getPartId(), lbsCode);
		PartListDBHelper.getInstance().insertNewsIntoPart(loadedNews, newPart.getPartId(), lbsCode);
		// The modify time is saved only after the lists are cached.
		if (result.getModifyTime() != null) {
			HomeSharedPrefreshUtil.getInstance().setLastModifyTime(paperId, result.getModifyTime().getTime());
		}
	}

	@Override
	public void success() {
		super.success();
		if (pullToRefreshView != null) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
		// position is already clamped in doTask, so get(position) is in range whenever newParts is
		// not empty.
		if (fromNet && newParts != null) {
			if (!newParts.isEmpty()) {
				PartDTO newPart = newParts.get(position);
				newPart.setDefaultNews(loadedNews);
				rearrangeHotsNews(newPart, newPart.getHotSpot());
			}
			// Replaces the caller's list contents in place, so screens holding the same list see
			// the new sub-columns.
			parts.clear();
			parts.addAll(newParts);
		}
		doTaskSuccess(tempParts, parts, position, hasMessage, hasChangePart, null);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (pullToRefreshView != null) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * Gives a sub-column its new headline items; screens mix their ads in here.
	 */
	protected void rearrangeHotsNews(PartDTO part, List<HotSpotNewsDTO> newHots) {
		part.setHotSpot(newHots);
	}

	/**
	 * Shows the loaded sub-column; screens override this to redraw.
	 */
	protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart, List<ReturnNewsDTO> editList) {
	}
}
