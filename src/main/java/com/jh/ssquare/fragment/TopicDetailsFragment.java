/*
 * Shows the topic detail list for one keyword on top of CirclesMessageFragment, whose mNotices
 * list, handler and excutor it uses. onCreate takes the keyword from the activity's intent and
 * trims it. The trimmed keyword keys the refresh status, the TopicDetailsDAO cache and
 * GetTopicDetailTask, while the header shows the raw extra. Each network callback merges its page
 * into mNotices, updates the cache and posts a handler message equal to the load type.
 */
package com.jh.ssquare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.cache.TopicDetailsDAO;
import com.jh.ssquare.callback.IGetTopicDetailCallback;
import com.jh.ssquare.common.ListRefreshManager;
import com.jh.ssquare.common.SquarePartType;
import com.jh.ssquare.dto.ActivityDetailLatestListParms;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.webservices.GetTopicDetailTask;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailsFragment extends CirclesMessageFragment{
	private TopicDetailsDAO topicDetailsDAO;
	protected String keyword="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topicDetailsDAO = new TopicDetailsDAO(getActivity());
		if(getActivity().getIntent()!=null){
			keyword = getActivity().getIntent().getStringExtra("keyword");
		}
		if(TextUtils.isEmpty(keyword)){
			getActivity().finish();
		}else{
			// Drops the first and last characters, so an extra "XabcX" becomes "abc".
			keyword = keyword.substring(1, keyword.length()-1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected View getHeadView() {
		// Reads the extra again, untrimmed; with no extra it returns null.
		String str = getActivity().getIntent().getStringExtra("keyword");
		View view = null;
		if (!TextUtils.isEmpty(str)) {
			view = View.inflate(getActivity(), R.layout.ss_view_notice_keyword,
					null);
			TextView tv = (TextView) view.findViewById(R.id.tv_keyword);
			tv.setText(str);
		}
		return view;
	}

	@Override
	protected boolean needFresh() {
		return ListRefreshManager.getInstance().topicDetailsNeedRefresh(keyword);
	}

	@Override
	protected List<NoticeContentDTO> getDataFromLocal(long time, int pageCount) {
		List<NoticeContentDTO> square = topicDetailsDAO
				.getHotTopicDetails(keyword, ContextDTO.getCurrentUserId());
		return square;
	}
	
	// loadType: 0 = initial load, 1 = newer items, 2 = older items (load more)
	@Override
	protected void getAppForumDataFromNetServices(final int loadType) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// Only initial and newer loads record a refresh for this keyword in
			// ListRefreshManager.
			if (loadType != 2) {
				ListRefreshManager.getInstance().topicDetailsUpdateStatus(keyword);
			}

			ActivityDetailLatestListParms parms = new ActivityDetailLatestListParms();
			parms.setLoginUserId(ContextDTO.getCurrentUserId());
			parms.setPageCount(20);

			if (loadType == 0) {
				parms.setIUSInfoPager(0);

				if (mNotices == null || mNotices.size() == 0) {
					if (NetworkUtils.isNetworkAvailable(getActivity())) {
						setProgressViewVisible(true);
					}
				}
			} else if (loadType == 1) {
				// Anchors on the item at index 0, the end where newer results are prepended; with
				// an empty list no anchor is sent.
				if (mNotices != null && mNotices.size() > 0) {
					parms.setIUSInfoTime(mNotices.get(0).getSendTime());
					parms.setLastId(mNotices.get(0).getNoticeId());
				}
				parms.setIUSInfoPager(0);
			} else if (loadType == 2) {
				// Anchors on the last item, where older results are appended, and asks for pager 1
				// instead of 0.
				if (mNotices != null && mNotices.size() > 0) {
					parms.setIUSInfoTime(mNotices.get(mNotices.size() - 1)
							.getSendTime());
					parms.setLastId(mNotices.get(mNotices.size() - 1)
							.getNoticeId());
				}
				parms.setIUSInfoPager(1);
			}

			GetTopicDetailTask task = new GetTopicDetailTask(getActivity(),
					parms, keyword, new IGetTopicDetailCallback() {
						@Override
						public void getTopicDetailList(List<NoticeContentDTO> list) {
							// Hides progress under the same empty-list condition in which the
							// initial load showed it.
							if (mNotices == null || mNotices.size() == 0) {
								setProgressViewVisible(false);
							}
							// A null or empty page changes neither the list nor the cache, yet the
							// handler message below is still sent.
							if(list!=null&&list.size()>0){
								processData(list);
								if (loadType == 0) {
									mNotices.clear();
									mNotices.addAll(0, list);
									// Deleting this user's and keyword's cached rows before the
									// insert below leaves only the fresh page cached; the reverse
									// order would erase it.
									topicDetailsDAO.deleteHotTopicDetails(ContextDTO.getCurrentUserId(),keyword);;
								} else if (loadType == 1) {
									mNotices.addAll(0, list);
								}else{
									mNotices.addAll(list);
								}
								topicDetailsDAO.insertHotTopicDetails(list, ContextDTO.getCurrentUserId(),keyword);
							}
							if (loadType == 0) {
								handler.sendEmptyMessage(0);
							} else if (loadType == 1) {
								handler.sendEmptyMessage(1);
							} else if (loadType == 2) {
								handler.sendEmptyMessage(2);
							}
						}
					});
			// Without a login user id no task is queued; the JHException is caught at once, so
			// only a stack trace is printed.
			if (!TextUtils.isEmpty(parms.getLoginUserId())) {
				excutor.addTask(task);
			} else {
				try {
					throw new JHException(
							"Network_requests_userId_is_empty");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected SquarePartType getChildFragmentType() {
		return SquarePartType.topicDetail;
	}
}
