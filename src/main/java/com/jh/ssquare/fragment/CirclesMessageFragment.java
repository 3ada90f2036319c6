package com.jh.ssquare.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.cache.TopicDetailsDAO;
import com.jh.ssquare.callback.IDeleteNoticeCallback;
import com.jh.ssquare.callback.ISubmitNoticeCommentCallback;
import com.jh.ssquare.callback.ISubmitNoticePraiseCallback;
import com.jh.ssquare.common.CircleUserInfoManager;
import com.jh.ssquare.common.SquarePartType;
import com.jh.ssquare.common.TimeUtils;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.CommentInfo;
import com.jh.ssquare.dto.CommentReqDTO;
import com.jh.ssquare.dto.DeleteNoticeReqDTO;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.dto.NoticePraiseDTO;
import com.jh.ssquare.dto.SupportInfo;
import com.jh.ssquare.dto.SupportReqDTO;
import com.jh.ssquare.webservices.DeleteNoticeTask;
import com.jh.ssquare.webservices.SubmitNoticeCommentTask;
import com.jh.ssquare.webservices.SubmitNoticePraiseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of square notices, newest first. It shows the cached list at once, asks the server when
 * needFresh says so, and loads older notices when scrolled to the end. A tap on a notice offers to
 * praise it, comment on it or, for the user's own notice, delete it. Subclasses say where the
 * notices come from; a load ends with handler message 0 (first page), 1 (newer) or 2 (older).
 */
public abstract class CirclesMessageFragment extends Fragment {
	/**
	 * The adapter reads this list directly; after changing it, notify the adapter or send a
	 * handler message.
	 */
	protected List<NoticeContentDTO> mNotices = new ArrayList<NoticeContentDTO>();
	protected ConcurrenceExcutor excutor;
	private ListView listView;
	private ProgressBar progressView;
	private TextView footerView;
	private NoticeAdapter adapter;
	/**
	 * Set while an older page loads; only handler message 2 clears it, so every load-more path
	 * must end with message 2.
	 */
	private boolean loadingMore;

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 only redraw.
			if (msg.what == 2) {
				loadingMore = false;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		excutor = new ConcurrenceExcutor(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		progressView = new ProgressBar(getActivity());
		progressView.setVisibility(View.GONE);
		root.addView(progressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		listView = new ListView(getActivity());
		View head = getHeadView();
		if (head != null) {
			// Not selectable; with a header the list positions shift by one, hence
			// getItemAtPosition in the click handler instead of mNotices.get(position).
			listView.addHeaderView(head, null, false);
		}
		footerView = new TextView(getActivity());
		footerView.setText("加载更多");
		footerView.setPadding(0, 20, 0, 20);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Not selectable, so taps reach only its own click listener.
		listView.addFooterView(footerView, null, false);
		adapter = new NoticeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Header and footer rows give no NoticeContentDTO and are skipped.
				if (item instanceof NoticeContentDTO) {
					showNoticeActions((NoticeContentDTO) item);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The last row is the footer, so this fires when it comes into view at rest.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Fills from cache before onStart, so the refresh there asks only for newer notices when
		// the cache had any.
		getAppForumDataFromLocalCache();
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (needFresh() && NetworkUtils.isNetworkAvailable(getActivity())) {
			// 0 when the cache was empty, else 1 for notices newer than those shown.
			getAppForumDataFromNetServices(mNotices.isEmpty() ? 0 : 1);
		}
	}

	private void loadMore() {
		// loadingMore blocks a second request while one runs; with no notices there is nothing to
		// page past.
		if (!loadingMore && !mNotices.isEmpty() && NetworkUtils.isNetworkAvailable(getActivity())) {
			loadingMore = true;
			getAppForumDataFromNetServices(2);
		}
	}

	/** Shows the cached notices in place of the list. */
	public void getAppForumDataFromLocalCache() {
		// At most 20 cached notices sent before now.
		List<NoticeContentDTO> local = getDataFromLocal(System.currentTimeMillis(), 20);
		// Replaces, not merges: anything fetched before is dropped.
		mNotices.clear();
		if (local != null) {
			// Ages are set before the add, so the adapter draws them at once.
			processData(local);
			mNotices.addAll(local);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Sets the shown age ("5分钟前") of notices just read. */
	protected void processData(List<NoticeContentDTO> list) {
		for (NoticeContentDTO dto : list) {
			dto.setDateString(TimeUtils.getInterval(dto.getSendTime()));
		}
	}

	/** The spinner shown while the first page loads into an empty list. */
	protected void setProgressViewVisible(boolean visible) {
		// Before onCreateView progressView is null; then nothing happens.
		if (progressView != null) {
			progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void showNoticeActions(final NoticeContentDTO notice) {
		final String userId = ContextDTO.getCurrentUserId();
		// Delete is offered only for the signed-in user's own notices; a null user id never
		// matches.
		final boolean own = userId != null && userId.equals(notice.getUserId());
		String[] actions = own ? new String[] { "赞", "评论", "删除" } : new String[] { "赞", "评论" };
		new AlertDialog.Builder(getActivity()).setItems(actions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which follows the actions array: 0 赞, 1 评论, 2 删除, the last only for own notices.
				if (which == 0) {
					praise(notice, userId);
				} else if (which == 1) {
					askComment(notice, userId);
				} else {
					delete(notice);
				}
			}
		}).show();
	}

	private void toast(String text) {
		BaseToastV.getInstance(getActivity()).showToastShort(text);
	}

	private void praise(final NoticeContentDTO notice, String userId) {
		SupportInfo info = new SupportInfo();
		info.setIUSInfoId(notice.getNoticeId());
		info.setUserId(userId);
		info.setUserName(CircleUserInfoManager.getInstance().getCurUserName());
		info.setUserIcon(CircleUserInfoManager.getInstance().getCurUserHeader());
		SupportReqDTO req = new SupportReqDTO();
		req.setDto(info);
		excutor.addTask(new SubmitNoticePraiseTask(getActivity(), req, new ISubmitNoticePraiseCallback() {
			@Override
			public void submitNoticePraise(int status, NoticePraiseDTO praise) {
				if (status == 1) {
					// Counted locally; the number is not fetched again.
					notice.setPraiseCount(notice.getPraiseCount() + 1);
					adapter.notifyDataSetChanged();
				} else if (status == 3) {
					// For a refusal the message travels in the user name field.
					toast(praise.getUserName());
				} else {
					toast("点赞失败");
				}
			}
		}));
	}

	private void askComment(final NoticeContentDTO notice, final String userId) {
		final EditText input = new EditText(getActivity());
		new AlertDialog.Builder(getActivity()).setTitle("评论").setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String content = input.getText().toString().trim();
						// Blank or whitespace-only text sends nothing.
						if (content.length() > 0) {
							comment(notice, userId, content);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void comment(final NoticeContentDTO notice, String userId, String content) {
		CommentInfo info = new CommentInfo();
		info.setIUSInfoId(notice.getNoticeId());
		info.setUserId(userId);
		info.setUserName(CircleUserInfoManager.getInstance().getCurUserName());
		info.setUserIcon(CircleUserInfoManager.getInstance().getCurUserHeader());
		info.setContent(content);
		CommentReqDTO req = new CommentReqDTO();
		req.setDto(info);
		excutor.addTask(new SubmitNoticeCommentTask(getActivity(), req, new ISubmitNoticeCommentCallback() {
			@Override
			public void submitNoticeComment(int status, CircleReturnInfoDTO dto) {
				// Status 1 only means a reply came; dto's success flag decides.
				if (status == 1 && dto != null && dto.isIsSuccess()) {
					notice.setCommentCount(notice.getCommentCount() + 1);
					adapter.notifyDataSetChanged();
				} else {
					toast("评论失败");
				}
			}
		}));
	}

	private void delete(final NoticeContentDTO notice) {
		DeleteNoticeReqDTO req = new DeleteNoticeReqDTO();
		req.setIUSInfoId(notice.getNoticeId());
		excutor.addTask(new DeleteNoticeTask(getActivity(), req, new IDeleteNoticeCallback() {
			@Override
			public void notifyDeleteNoticeStatus(ReturnInfoExt dto, String noticeId) {
				if (dto != null && dto.isIsSuccess()) {
					// NoticeContentDTO keeps Object equality, so only this very instance is
					// removed; if the list was reloaded since, nothing is removed here.
					mNotices.remove(notice);
					// The cached copy goes too, so the next cache read does not bring the notice
					// back.
					new TopicDetailsDAO(getActivity()).deleteNotice(noticeId, ContextDTO.getCurrentUserId());
					adapter.notifyDataSetChanged();
				} else {
					toast("删除失败");
				}
			}
		}));
	}

	/** A view above the list, or null. */
	protected abstract View getHeadView();

	/** Whether the list is to be fetched from the server again. */
	protected abstract boolean needFresh();

	/** Cached notices (at most pageCount, sent before time). */
	protected abstract List<NoticeContentDTO> getDataFromLocal(long time, int pageCount);

	/** loadType 0 first page, 1 newer than the first notice, 2 older than the last one. */
	protected abstract void getAppForumDataFromNetServices(int loadType);

	/**
	 * Each concrete list reports which SquarePartType it shows.
	 */
	protected abstract SquarePartType getChildFragmentType();

	private class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mNotices.size();
		}

		@Override
		public Object getItem(int position) {
			return mNotices.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position as id, so ids change when notices are inserted or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so both texts are set on every call to leave no stale
				// content.
				convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, parent,
						false);
			}
			NoticeContentDTO dto = mNotices.get(position);
			// A null name shows as empty; a null DateString shows no age.
			String head = dto.getUserName() == null ? "" : dto.getUserName();
			if (dto.getDateString() != null) {
				head += "  " + dto.getDateString();
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(head);
			((TextView) convertView.findViewById(android.R.id.text2)).setText(dto.getContent() + "\n赞 "
					+ dto.getPraiseCount() + "  评论 " + dto.getCommentCount());
			return convertView;
		}
	}
}
