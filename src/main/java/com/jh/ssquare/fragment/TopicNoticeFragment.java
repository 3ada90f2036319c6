package com.jh.ssquare.fragment;

import android.os.Bundle;
import android.view.View;

import com.jh.common.bean.ContextDTO;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.cache.TopicDetailsDAO;
import com.jh.ssquare.callback.IGetTopicDetailCallback;
import com.jh.ssquare.common.ListRefreshManager;
import com.jh.ssquare.dto.ActivityDetailLatestListParms;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.webservices.GetTopicDetailTask;

import java.util.List;

/**
 * The newest notices filed under one topic keyword (all notices for an empty keyword), paged like
 * the topic detail list and cached under the keyword.
 */
abstract class TopicNoticeFragment extends CirclesMessageFragment {
	private TopicDetailsDAO topicDetailsDAO;

	/** The topic whose notices are listed. */
	protected abstract String getKeyword();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than in a field initializer because getActivity() is only set once
		// the fragment is attached.
		topicDetailsDAO = new TopicDetailsDAO(getActivity());
	}

	@Override
	protected View getHeadView() {
		return null;
	}

	@Override
	protected boolean needFresh() {
		return ListRefreshManager.getInstance().topicDetailsNeedRefresh(getKeyword());
	}

	@Override
	protected List<NoticeContentDTO> getDataFromLocal(long time, int pageCount) {
		// time and pageCount are ignored, so the whole cached list for this keyword and user comes
		// back at once.
		return topicDetailsDAO.getHotTopicDetails(getKeyword(), ContextDTO.getCurrentUserId());
	}

	@Override
	protected void getAppForumDataFromNetServices(final int loadType) {
		String userId = ContextDTO.getCurrentUserId();
		// Without network or a logged-in user, nothing is requested, but loadType is still posted
		// so the handler ends this load.
		if (!NetworkUtils.isNetworkAvailable(getActivity()) || userId == null || userId.length() == 0) {
			handler.sendEmptyMessage(loadType);
			return;
		}
		// A next-page load (2) leaves the refresh status alone; only full reloads (0) and loads of
		// newer notices (1) mark the keyword refreshed.
		if (loadType != 2) {
			ListRefreshManager.getInstance().topicDetailsUpdateStatus(getKeyword());
		}
		ActivityDetailLatestListParms parms = new ActivityDetailLatestListParms();
		parms.setLoginUserId(userId);
		parms.setPageCount(20);
		parms.setIUSInfoPager(loadType == 2 ? 1 : 0);
		// The anchor is the first item for loadType 1 and the last for loadType 2; a full reload
		// or an empty list sends none.
		if (loadType != 0 && mNotices.size() > 0) {
			NoticeContentDTO anchor = loadType == 1 ? mNotices.get(0) : mNotices.get(mNotices.size() - 1);
			parms.setIUSInfoTime(anchor.getSendTime());
			parms.setLastId(anchor.getNoticeId());
		}
		if (loadType == 0 && mNotices.size() == 0) {
			setProgressViewVisible(true);
		}
		excutor.addTask(new GetTopicDetailTask(getActivity(), parms, getKeyword(), new IGetTopicDetailCallback() {
			@Override
			public void getTopicDetailList(List<NoticeContentDTO> list) {
				setProgressViewVisible(false);
				// A null or empty reply leaves both the list and the cache untouched, and the
				// handler is still told the load ended.
				if (list != null && list.size() > 0) {
					if (loadType == 0) {
						mNotices.clear();
						// A full reload replaces the cached rows too, so stale notices cannot come
						// back from the cache later.
						topicDetailsDAO.deleteHotTopicDetails(ContextDTO.getCurrentUserId(), getKeyword());
						mNotices.addAll(list);
					} else if (loadType == 1) {
						mNotices.addAll(0, list);
					} else {
						mNotices.addAll(list);
					}
					topicDetailsDAO.insertHotTopicDetails(list, ContextDTO.getCurrentUserId(), getKeyword());
				}
				handler.sendEmptyMessage(loadType);
			}
		}));
	}
}
