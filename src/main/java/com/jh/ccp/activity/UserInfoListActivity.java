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
import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;

/**
 * 把网页链接（"noticeLink"）转发给一位组织成员：选人后发出链接消息并打开单聊。
 */
public class UserInfoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("选择联系人");
		}
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		List<String> names = new ArrayList<String>();
		for (UserInfoDTO user : UserInfoDao.getInstance(this).getUserInfo()) {
			// The current user is left out, so rows and users stay index-aligned for the other
			// members.
			if (!user.getUserId().equals(ownerId)) {
				users.add(user);
				names.add(user.getName());
			}
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The link is read at tap time, and its JSON form becomes the message content.
		NoticeLinkTypeDTO link = (NoticeLinkTypeDTO) getIntent().getSerializableExtra("noticeLink");
		UserInfoDTO user = users.get(position);
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		ChatEntity message = new ChatEntity();
		message.setOwnerid(ownerId);
		message.setFromid(ownerId);
		message.setChatid(user.getUserId());
		// Chat type 1 with the member's id as chat id is the same pair used to open the chat
		// below. File type 5 goes with the link JSON content.
		message.setChattype(1);
		message.setFiletype(5);
		message.setContent(GsonUtil.format(link));
		// Every sent message gets a fresh id.
		message.setMessageid(GUID.getGUID());
		message.setIssend(1);
		message.setIsread(1);
		message.setDate(new Date());
		message.setLocalDate(new Date());
		// The message is stored, then sent, then the chat is opened, and this page closes.
		ChatContentDao.getInstance(this).addChatContent(message);
		CCPAppinit.getInstance(this).sendMessage(message);
		ChatActivity.startChatActivity(this, 1, user.getUserId());
		finish();
	}
}
