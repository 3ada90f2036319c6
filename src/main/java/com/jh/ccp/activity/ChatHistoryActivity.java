package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.StringUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 聊天记录中某条消息前后的记录（"msgDate" 为该消息的时间毫秒数），该消息选中显示。
 */
public class ChatHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("聊天记录");
		}
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		String chatId = getIntent().getStringExtra("chatId");
		String date = getIntent().getStringExtra("msgDate");
		ChatContentDao dao = ChatContentDao.getInstance(this);
		// Both queries use the same owner, chat and time. The earlier records are reversed so that
		// their last element sits directly before the later ones. The selection index and the
		// duplicate check both rely on that last element.
		List<ChatEntity> before = dao.findSearchChatContents(ownerId, chatId, date, true);
		Collections.reverse(before);
		List<ChatEntity> after = dao.findSearchChatContents(ownerId, chatId, date, false);
		List<ChatEntity> entities = new ArrayList<ChatEntity>(before);
		// This is the index of the last earlier record, and 0 when there are none, so setSelection
		// never receives -1.
		int selected = Math.max(0, before.size() - 1);
		for (ChatEntity entity : after) {
			// The boundary message can come back from both queries. A later record whose message
			// id equals the last earlier one is skipped so it is listed once. Only that one record
			// is compared.
			if (!before.isEmpty() && entity.getMessageid().equals(before.get(before.size() - 1).getMessageid())) {
				continue;
			}
			entities.add(entity);
		}
		List<String> lines = new ArrayList<String>();
		for (ChatEntity entity : entities) {
			UserInfoDTO user = UserInfoDao.getInstance(this).getUserInfo(entity.getFromid());
			String text = entity.getFiletype() == 0 ? EmojiUtil.getInstace().getEmojiText(this, entity.getContent())
					: StringUtils.fileTypeFormat(this, entity.getFiletype(), entity.getContent());
			lines.add((user == null ? entity.getFromid() : user.getName()) + "：" + text);
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		setContentView(listView);
		// The selection is set after the adapter and content view are in place.
		listView.setSelection(selected);
	}
}
