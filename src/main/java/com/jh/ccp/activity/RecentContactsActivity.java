package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GUID;

/**
 * 转发：从最近会话中选一个，把 "LIST" 中的消息发过去并打开该会话。
 */
public class RecentContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<MessageSummary> summaries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("选择聊天");
		}
		// Rows follow this list's order, so a position indexes it in onItemClick.
		summaries = SummaryDao.getInstance(this).findMessageSummarys(OrgUserInfoDTO.getInstance().getUserId());
		List<String> titles = new ArrayList<String>();
		for (MessageSummary summary : summaries) {
			// A summary without a stored title is listed by its chat id.
			titles.add(summary.getChatTitle() == null ? summary.getChatid() : summary.getChatTitle());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageSummary summary = summaries.get(position);
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		List<ChatEntity> messages = (List<ChatEntity>) getIntent().getSerializableExtra("LIST");
		// Without "LIST" nothing is sent, but the chosen chat still opens.
		if (messages != null) {
			for (ChatEntity message : messages) {
				// Each forwarded message is rewritten as a new message from the current user in
				// the chosen chat. It gets a fresh message id, both dates set to now, and issend
				// and isread set to 1.
				message.setOwnerid(ownerId);
				message.setFromid(ownerId);
				message.setChatid(summary.getChatid());
				message.setChattype(summary.getChattype());
				message.setMessageid(GUID.getGUID());
				message.setIssend(1);
				message.setIsread(1);
				message.setDate(new Date());
				message.setLocalDate(new Date());
				// Each message is stored locally first and then sent, one at a time.
				ChatContentDao.getInstance(this).addChatContent(message);
				CCPAppinit.getInstance(this).sendMessage(message);
			}
		}
		ChatActivity.startChatActivity(this, summary.getChattype(), summary.getChatid());
		// The page closes so that going back from the chat skips the picker.
		finish();
	}
}
