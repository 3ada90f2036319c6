package com.jh.commercia.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseTask;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.PartListDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.PartListDBHelper;
import com.jh.commercia.utils.HomeSharedPrefreshUtil;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills or refreshes the part at position. A screen may first take the part from the cache
 * (getNetData answers false); otherwise the column's parts and the part's news are loaded from the
 * server and cached. The screen gets the parts before (tempParts) and after the load, whether the
 * part got new news (hasMessage) and whether the parts changed. Fails with "no_net" without a
 * network.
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
	private boolean fromNet;
	private boolean hasMessage;
	private boolean hasChangePart;
	private List<PartDTO> newParts;
	private List<ReturnNewsDTO> loadedNews;

	public RefreshPartTask(Context context, int position, List<PartDTO> parts, View view,
			PullToRefreshView pullToRefreshView, String paperId) {
		this.context = context;
		this.position = position;
		// A null list becomes an empty one that success may fill. tempParts copies the list before
		// any change but shares the PartDTO objects.
		this.parts = parts != null ? parts : new ArrayList<PartDTO>();
		this.tempParts = new ArrayList<PartDTO>(this.parts);
		this.view = view;
		this.pullToRefreshView = pullToRefreshView;
		this.paperId = paperId;
	}

	public static int getPartIndex(String partId, List<PartDTO> parts) {
		return LoadMoreNewsTask.getPartIndex(partId, parts);
	}

	/** Whether the part must come from the server; screens answer false after putting a cached copy into parts. */
	protected boolean getNetData() {
		return true;
	}

	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
		// An out-of-range position means there is no part yet, which always forces a server load.
		part = position >= 0 && position < parts.size() ? parts.get(position) : null;
		// getNetData is asked only when a part exists, and it runs here, before doTask.
		fromNet = part == null || getNetData();
	}

	@Override
	public void doTask() throws JHException {
		// On the cached path nothing is loaded; success passes parts unchanged, with hasMessage
		// and hasChangePart false.
		if (!fromNet) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("no_net");
		}
		CommerciaApplication application = CommerciaApplication.getInstance(AppSystem.getInstance().getContext());
		PartListDTO result = HttpRequestUtil.getPartListDTO(paperId, 0, application.getLatitude(),
				application.getLongitude(), 0d);
		if (result == null || result.getPartList() == null) {
			throw new JHException("get part list error");
		}
		// An answer without a paper id is stored under the requested one, so
		// getPartListDTO(paperId) finds it.
		if (TextUtils.isEmpty(result.getPaperId())) {
			result.setPaperId(paperId);
		}
		newParts = result.getPartList();
		// The parts changed when the count differs or when an id at the same index differs
		// ignoring case. [a,b] to [a,c] counts as a change; [A,b] to [a,b] does not.
		hasChangePart = newParts.size() != tempParts.size();
		for (int i = 0; !hasChangePart && i < newParts.size(); i++) {
			hasChangePart = !String.valueOf(newParts.get(i).getPartId()).equalsIgnoreCase(tempParts.get(i).getPartId());
		}
		// The new part list is cached before the part's news are loaded.
		PartListDBHelper.getInstance().insertPartList(result);
		if (position >= newParts.size()) {
			// A position past the new end moves to the last part: 5 with 3 parts becomes 2. With
			// no parts it becomes 0.
			position = newParts.isEmpty() ? 0 : newParts.size() - 1;
		}
		if (newParts.isEmpty()) {
			// With no parts nothing more is loaded; success still replaces parts with the empty
			// list.
			return;
		}
		PartDTO newPart = newParts.get(position);
		// Always asks for the first page ("" as the last id), so the part's news are replaced, not
		// extended.
		loadedNews = HttpRequestUtil.getPartNews(newPart.getPartId(), "");
		if (loadedNews == null) {
			// When the news load gives null, the news that came with the part list are kept.
			loadedNews = newPart.getDefaultNews();
		}
		// Compared with the old part only when the same id still sits at this position.
		PartDTO oldPart = part != null && String.valueOf(part.getPartId()).equalsIgnoreCase(newPart.getPartId()) ? part : null;
		// New news means the top item's id changed. Old top "n1" and new top "n2" give true; an
		// empty load never does.
		hasMessage = !loadedNews.isEmpty() && (oldPart == null || oldPart.getDefaultNews().isEmpty()
				|| !String.valueOf(loadedNews.get(0).getNewsId()).equalsIgnoreCase(oldPart.getDefaultNews().get(0).getNewsId()));
		PartListDBHelper.getInstance().insertNewsIntoPart(loadedNews, newPart.getPartId());
		if (result.getModifyTime() != null) {
			// The modify time is stored only when the server sent one.
			HomeSharedPrefreshUtil.getInstance().setLastModifyTime(paperId, result.getModifyTime().getTime());
		}
	}

	@Override
	public void success() {
		super.success();
		loadFinished();
		// parts is changed in place, so the list object the screen passed in shows the new parts.
		if (fromNet && newParts != null) {
			if (!newParts.isEmpty()) {
				// Attaches the loaded news to the part at the possibly clamped position.
				newParts.get(position).setDefaultNews(loadedNews);
			}
			parts.clear();
			parts.addAll(newParts);
		}
		// editList is null here, while LoadMoreNewsTask passes the added items.
		doTaskSuccess(tempParts, parts, position, hasMessage, hasChangePart, null);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// The loading views end on failure too.
		loadFinished();
	}

	/** Ends the refresh header and the loading views the page carries (see the page view's tags). */
	private void loadFinished() {
		if (pullToRefreshView != null) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
		if (view != null) {
			// The page keeps this loading view as a tag, not as a child, so it is looked up by
			// key.
			Object loading = view.getTag(R.id.InLoading_ll);
			if (loading instanceof View) {
				((View) loading).setVisibility(View.GONE);
			}
			View itemLoading = view.findViewById(R.id.vpItemLoading);
			if (itemLoading != null) {
				itemLoading.setVisibility(View.GONE);
			}
			View loadingImage = view.findViewById(R.id.vpItemLoadingImg);
			if (loadingImage != null) {
				// clearAnimation stops the image's animation after its container has been hidden.
				loadingImage.clearAnimation();
			}
		}
	}

	/** Shows the loaded part; screens override this to redraw. */
	protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart, List<ReturnNewsDTO> editList) {
	}
}
