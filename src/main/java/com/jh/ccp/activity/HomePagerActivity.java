package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.app.util.BaseTask;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.StringUtils;
import com.jh.exception.JHException;

/**
 * 工作聊天首页：最近会话列表（置顶在前），带未读数；点击进入聊天。
 * EXTRA_INDEX 为 INDEX_GROUP 且 EXTRA_FILTER 为 true 时只显示讨论组会话。
 */
public class HomePagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Both extras together switch on the group-only view, see groupsOnly.
	 */
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_FILTER = "need_filter";
	public static final int INDEX_ALL = 0;
	public static final int INDEX_GROUP = 1;

	private final List<MessageSummary> summaries = new ArrayList<MessageSummary>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle(groupsOnly() ? "讨论组" : "消息");
		}
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume so unread counts and order reflect messages
		// received or read elsewhere.
		reLoadSummarys();
	}

	/**
	 * The group-only view needs both conditions. The filter flag alone or the index alone shows
	 * every conversation.
	 */
	private boolean groupsOnly() {
		return getIntent().getBooleanExtra(EXTRA_FILTER, false)
				&& getIntent().getIntExtra(EXTRA_INDEX, INDEX_ALL) == INDEX_GROUP;
	}

	/** 重新读出会话列表 */
	public void reLoadSummarys() {
		// Rows are built into the task's own lists and copied over only in success. That way
		// summaries and adapter rows change together and stay aligned with positions in
		// onItemClick.
		excuteTask(new BaseTask() {
			private final List<MessageSummary> loaded = new ArrayList<MessageSummary>();
			private final List<String> lines = new ArrayList<String>();

			@Override
			public void doTask() throws JHException {
				String ownerId = OrgUserInfoDTO.getInstance().getUserId();
				for (MessageSummary summary : SummaryDao.getInstance(mContext).findMessageSummarys(ownerId)) {
					// Chat type 0 is a discussion group, as title also assumes. Other types are
					// skipped in group-only mode.
					if (groupsOnly() && summary.getChattype() != 0) {
						continue;
					}
					loaded.add(summary);
					String content = summary.getFiletype() == 0
							? EmojiUtil.getInstace().getEmojiText(mContext, summary.getContent())
							: StringUtils.fileTypeFormat(mContext, summary.getFiletype(), summary.getContent());
					// The unread count is appended only when positive, e.g. "Name (3)". The
					// preview goes on a second line.
					lines.add(title(ownerId, summary) + (summary.getCount() > 0 ? " (" + summary.getCount() + ")" : "")
							+ "\n" + content);
				}
			}

			@Override
			public void success() {
				summaries.clear();
				summaries.addAll(loaded);
				adapter.clear();
				adapter.addAll(lines);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The title falls back in this order: stored chat title, then group name for type 0 or user
	 * name otherwise, then a fixed label or the chat id when the lookup finds nothing.
	 */
	private String title(String ownerId, MessageSummary summary) {
		if (summary.getChatTitle() != null) {
			return summary.getChatTitle();
		}
		if (summary.getChattype() == 0) {
			GroupInfoDTO group = GroupDao.getInstance(mContext).findGroup(ownerId, summary.getChatid());
			return group == null ? "讨论组" : group.getGroupName();
		}
		UserInfoDTO user = UserInfoDao.getInstance(mContext).getUserInfo(summary.getChatid());
		return user == null ? summary.getChatid() : user.getName();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageSummary summary = summaries.get(position);
		ChatActivity.startChatActivity(this, summary.getChattype(), summary.getChatid());
	}
}
