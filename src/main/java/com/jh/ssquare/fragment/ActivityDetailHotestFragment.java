package com.jh.ssquare.fragment;

import android.view.View;

import com.jh.common.bean.ContextDTO;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.IActivityDetailHottest;
import com.jh.ssquare.common.SquarePartType;
import com.jh.ssquare.dto.ActivityDetailHottestReqDTO;
import com.jh.ssquare.dto.ActivityDetailLatestListParms;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.webservices.GetActivityDetailHottest;

import java.util.List;

/**
 * The hottest tab of an activity's detail: the most praised notices of the activity, fetched each
 * time the tab starts and not cached.
 */
public class ActivityDetailHotestFragment extends CirclesMessageFragment {

	private String getKeyword() {
		// The activity's name serves as the topic, as on the newest tab; a missing extra gives an
		// empty topic.
		String name = getActivity().getIntent().getStringExtra("activityName");
		return name == null ? "" : name;
	}

	@Override
	protected View getHeadView() {
		return null;
	}

	@Override
	protected boolean needFresh() {
		// Always true, so every onStart fetches again.
		return true;
	}

	@Override
	protected List<NoticeContentDTO> getDataFromLocal(long time, int pageCount) {
		// No cache, so the list starts empty and the first fetch uses loadType 0.
		return null;
	}

	@Override
	protected void getAppForumDataFromNetServices(final int loadType) {
		String userId = ContextDTO.getCurrentUserId();
		// Without network or a signed-in user the message still goes out, so a pending load-more
		// clears loadingMore.
		if (!NetworkUtils.isNetworkAvailable(getActivity()) || userId == null || userId.length() == 0) {
			handler.sendEmptyMessage(loadType);
			return;
		}
		ActivityDetailLatestListParms parms = new ActivityDetailLatestListParms();
		parms.setLoginUserId(userId);
		parms.setTopic(getKeyword());
		parms.setPageCount(20);
		// Pages by lastId only: 1 for older (loadType 2), else 0; a newer load (1) fetches the
		// first page again.
		parms.setIUSInfoPager(loadType == 2 ? 1 : 0);
		if (loadType == 2 && mNotices.size() > 0) {
			parms.setLastId(mNotices.get(mNotices.size() - 1).getNoticeId());
		}
		ActivityDetailHottestReqDTO req = new ActivityDetailHottestReqDTO();
		req.setParms(parms);
		// Spinner only for an empty list; refreshes and load-more keep the list visible.
		if (mNotices.size() == 0) {
			setProgressViewVisible(true);
		}
		excutor.addTask(new GetActivityDetailHottest(req, new IActivityDetailHottest() {
			@Override
			public void onSuccess(List<NoticeContentDTO> dtos) {
				setProgressViewVisible(false);
				// A null reply leaves the list as it was.
				if (dtos != null) {
					// Every load but an older page replaces the list.
					if (loadType != 2) {
						mNotices.clear();
					}
					mNotices.addAll(dtos);
				}
				handler.sendEmptyMessage(loadType);
			}

			@Override
			public void onFail(String errorMessage) {
				setProgressViewVisible(false);
				handler.sendEmptyMessage(loadType);
			}
		}));
	}

	@Override
	protected SquarePartType getChildFragmentType() {
		return SquarePartType.activityHottest;
	}
}
