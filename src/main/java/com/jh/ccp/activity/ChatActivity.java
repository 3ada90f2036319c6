package com.jh.ccp.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.Constants;
import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.OnMessageSendListener;
import com.jh.ccp.utils.AudioPlayer;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.StringUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.publiccontact.util.AudioTool;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;

/**
 * 工作聊天页：chatType 1 为单聊（chatId 是对方用户 id），0 为讨论组（chatId 是群 id）。
 * 显示本地的聊天记录，发送文字消息，按住语音键录音、松开发送，收到的本会话消息直接显示；长按群聊记录查看成员。
 * 点链接消息打开链接页，点语音消息播放；菜单可搜索聊天记录，讨论组另可查看人数上限。
 */
public class ChatActivity extends BaseCollectActivity {
	/**
	 * The logged-in user. It is the owner key of every local chat row read or written here.
	 */
	private String ownerId;
	private String chatId;
	private int chatType;
	/**
	 * Row i of the list view shows entities.get(i). refresh rebuilds every row from this list.
	 */
	private final List<ChatEntity> entities = new ArrayList<ChatEntity>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * Set only between pressing and releasing the voice button.
	 */
	private File voiceFile;
	private long voiceStart;

	public static void startChatActivity(Context context, int chatType, String chatId) {
		startChatActivity(context, chatType, chatId, false);
	}

	/**
	 * newTask adds FLAG_ACTIVITY_NEW_TASK, which a context that is not an activity needs to start
	 * an activity.
	 */
	public static void startChatActivity(Context context, int chatType, String chatId, boolean newTask) {
		context.startActivity(getIntent(context, chatType, chatId, newTask));
	}

	/** 从搜索打开，定位到 msgId 这条消息 */
	public static void startChatActivityForSearch(Context context, int chatType, String chatId, String msgId,
			boolean newTask) {
		Intent intent = getIntent(context, chatType, chatId, newTask);
		intent.putExtra("isSearch", true);
		intent.putExtra("msgId", msgId);
		context.startActivity(intent);
	}

	private static Intent getIntent(Context context, int chatType, String chatId, boolean newTask) {
		Intent intent = new Intent(context, ChatActivity.class);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("chatId", chatId);
		intent.putExtra("chatType", chatType);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setShowTitle(true);
		super.onCreate(savedInstanceState);
		ownerId = OrgUserInfoDTO.getInstance().getUserId();
		chatId = getIntent().getStringExtra("chatId");
		// A missing chatType opens a single chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		setTitle(chatTitle());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		// A height of 0 with weight 1 lets the list fill the space above the input bar.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					send(text, 0, null, 0);
					input.setText("");
				}
			}
		});
		bar.addView(send);
		Button voice = new Button(this);
		voice.setText("按住说话");
		voice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				recordVoice(event.getAction());
				// Returns false so the button keeps its own touch handling.
				return false;
			}
		});
		// Index 0 puts the voice button to the left of the input.
		bar.addView(voice, 0);
		root.addView(bar);
		setContentView(root);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes entities, because the adapter holds one row per entity in
				// the same order.
				open(entities.get(position));
			}
		});
		// Only group chats open the member list on a long press, whichever row is pressed.
		if (chatType == 0) {
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					openMembers();
					return true;
				}
			});
		}

		List<ChatEntity> history = ChatContentDao.getInstance(this).findChatContents(ownerId, chatId, 0);
		// The query order is reversed for display. refresh then scrolls to the last row.
		Collections.reverse(history);
		entities.addAll(history);
		// refresh comes first, so its scroll to the end does not override the search position set
		// below.
		refresh();
		if (getIntent().getBooleanExtra("isSearch", false)) {
			String msgId = getIntent().getStringExtra("msgId");
			for (int i = 0; i < entities.size(); i++) {
				if (TextUtils.equals(msgId, entities.get(i).getMessageid())) {
					listView.setSelection(i);
					break;
				}
			}
		}
		// Opening the chat resets its unread count to 0.
		SummaryDao.getInstance(this).updateMessageCount(ownerId, chatId, 0);
		// Receiver and send listener are single slots. A newer chat page replaces them, and
		// onDestroy clears them.
		CCPMessageHandler.getInstance().setOnChatReceiver(chatReceiver);
		CCPAppinit.getInstance(this).setOnMessageSendListener(sendListener);
	}

	private String chatTitle() {
		if (chatType == 0) {
			GroupInfoDTO group = GroupDao.getInstance(this).findGroup(ownerId, chatId);
			// An unknown group is titled "讨论组"; an unknown user gives an empty title.
			return group == null ? "讨论组" : group.getGroupName();
		}
		UserInfoDTO user = UserInfoDao.getInstance(this).getUserInfo(chatId);
		return user == null ? "" : user.getName();
	}

	/** filetype 0 为文字，1 为语音（content 为空，上传 localpath 后再发送） */
	private void send(String content, int filetype, String localpath, int duration) {
		ChatEntity entity = new ChatEntity();
		entity.setOwnerid(ownerId);
		entity.setChatid(chatId);
		entity.setFromid(ownerId);
		entity.setMessageid(GUID.getGUID());
		entity.setContent(content);
		entity.setFiletype(filetype);
		entity.setLocalpath(localpath);
		entity.setDuration(duration);
		entity.setChattype(chatType);
		// issend 1 marks the message as our own. isfail stays 0 until sendListener reports the
		// result by message id.
		entity.setIssend(1);
		entity.setIsread(1);
		entity.setIsfail(0);
		entity.setDate(new Date());
		entity.setLocalDate(new Date());
		// The row is saved and shown before sending, so it appears at once even if the send fails
		// later.
		ChatContentDao.getInstance(this).addChatContent(entity);
		entities.add(entity);
		refresh();
		CCPAppinit.getInstance(this).sendMessage(entity);
	}

	/** 按下开始录音，松开停止并发送语音 */
	private void recordVoice(int action) {
		try {
			if (action == MotionEvent.ACTION_DOWN) {
				// Each press records into a new file, and its folder is created if needed.
				voiceFile = new File(Constants.STORAGE_PATH_MEDIA, GUID.getGUID() + ".amr");
				voiceFile.getParentFile().mkdirs();
				voiceStart = System.currentTimeMillis();
				AudioTool.getInstance().startRecord(voiceFile, null, null);
			} else if (action == MotionEvent.ACTION_UP && voiceFile != null) {
				AudioTool.getInstance().stopRecorder();
				// The duration is in whole seconds, truncated. For example, 1999 ms gives 1.
				send("", 1, voiceFile.getAbsolutePath(), (int) ((System.currentTimeMillis() - voiceStart) / 1000));
				voiceFile = null;
			}
		} catch (Exception e) {
			// Recording errors are only logged, and voiceFile keeps its value.
			e.printStackTrace();
		}
	}

	/** 链接消息打开链接页；语音消息从这条起播放，未读的接着播放 */
	private void open(ChatEntity entity) {
		// filetype 5 is a link whose content is NoticeLinkTypeDTO json. filetype 1 is voice.
		if (entity.getFiletype() == 5) {
			startActivity(new Intent(this, ShareLinkActivity.class).putExtra("noticeLink",
					GsonUtil.fromJson(entity.getContent(), NoticeLinkTypeDTO.class)));
		} else if (entity.getFiletype() == 1) {
			ArrayList<ChatEntity> voices = new ArrayList<ChatEntity>();
			for (ChatEntity item : entities) {
				if (item.getFiletype() == 1) {
					voices.add(item);
				}
			}
			// The player gets every voice message of the chat, so it can go on past the tapped
			// one.
			AudioPlayer.getInstance(this).setChatEntitys(voices);
			AudioPlayer.getInstance(this).startAudio(voices.indexOf(entity), this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 and 2 must match onOptionsItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, "搜索聊天记录");
		if (chatType == 0) {
			menu.add(Menu.NONE, 2, Menu.NONE, "讨论组人数上限");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			startActivity(new Intent(this, SearchChatActivity.class).putExtra("chatId", chatId).putExtra("chatType", chatType));
		} else if (item.getItemId() == 2) {
			startActivity(new Intent(this, GroupPersonNumberLimitActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	private void openMembers() {
		GroupInfoDTO group = GroupDao.getInstance(this).findGroup(ownerId, chatId);
		if (group != null) {
			Intent intent = new Intent(this, GroupPersonAllActivity.class);
			intent.putExtra("the_group_infos", group);
			// The members json is turned into a list of user ids.
			intent.putExtra("the_group_userids", StringUtils.json2List(group.getMembers()));
			intent.putExtra("the_group_managerid", group.getManagerid());
			startActivity(intent);
		}
	}

	private void refresh() {
		adapter.clear();
		for (ChatEntity entity : entities) {
			String text = entity.getFiletype() == 0 ? EmojiUtil.getInstace().getEmojiText(this, entity.getContent())
					: StringUtils.fileTypeFormat(this, entity.getFiletype(), entity.getContent());
			// The failure mark appears only on our own sent messages.
			String state = entity.getIssend() == 1 && entity.getIsfail() == 1 ? "（发送失败）" : "";
			// ownerId must not be null here.
			adapter.add((ownerId.equals(entity.getFromid()) ? "我" : createSenderName(entity)) + "：" + text + state);
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest row. On an empty list the position is -1.
		listView.setSelection(adapter.getCount() - 1);
	}

	private String createSenderName(ChatEntity entity) {
		UserInfoDTO user = UserInfoDao.getInstance(this).getUserInfo(entity.getFromid());
		// An unknown sender is shown by raw id.
		return user == null ? entity.getFromid() : user.getName();
	}

	private final CCPMessageLisener.OnChatReceiver chatReceiver = new CCPMessageLisener.OnChatReceiver() {
		@Override
		public boolean onReceive(final ChatEntity entity, boolean isBackGround) {
			// Messages for other chats return false so they are left to other handling.
			if (!chatId.equals(entity.getChatid()) || isFinishing()) {
				return false;
			}
			// The receiver may be called off the UI thread, so entities is only changed on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					entities.add(entity);
					refresh();
				}
			});
			// The message is shown here, so the unread count stays 0.
			SummaryDao.getInstance(ChatActivity.this).updateMessageCount(ownerId, chatId, 0);
			// Returns true only while the page is not paused.
			return !isPause();
		}
	};

	private final OnMessageSendListener sendListener = new OnMessageSendListener() {
		@Override
		public void update(final ChatEntity entity) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (ChatEntity item : entities) {
						// Every row with the same message id takes the reported failure state.
						if (item.getMessageid().equals(entity.getMessageid())) {
							item.setIsfail(entity.getIsfail());
						}
					}
					refresh();
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		// Clearing the slots stops callbacks into this destroyed page.
		CCPMessageHandler.getInstance().setOnChatReceiver(null);
		CCPAppinit.getInstance(this).setOnMessageSendListener(null);
		super.onDestroy();
	}
}
