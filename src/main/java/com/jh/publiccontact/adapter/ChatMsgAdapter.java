package com.jh.publiccontact.adapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.event.ContactItemDataEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewTypeEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.ViewHolder;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.MultiMediaLocalMappingHelper;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.publiccontact.event.ContactGetSpecialHeadEvent;
import com.jh.publiccontact.event.ContactSendMessageCallbackEvent;
import com.jh.publiccontact.event.ContactSetClickableSpanEvent;
import com.jh.publiccontact.event.ContactSetSendCallbackEvent;
import com.jh.publiccontact.event.ContactSetSendMessageHeaderEvent;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.AudioTool;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.view.ContactDetailView;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

/**
 * 聊天记录列表。消息按时间排序；0 为收到的消息、1 为自己发的，其它组件可通过
 * ContactItemViewTypeEvent / ContactItemViewEvent / ContactItemDataEvent 换成自己的行（如群欢迎语、商品卡片）。
 * 自己发的消息经消息中心的 socket 发出，发送结果（ContactSendMessageCallbackEvent）写回 is_commeg：
 * 0 发送中，1 成功，2 失败。
 */
public class ChatMsgAdapter extends BaseAdapter {
	private static final int TYPE_RECEIVE = 0;
	private static final int TYPE_SEND = 1;
	/**
	 * Types 0 and 1 are built here. 2 and 3 are free for rows that other components pick through
	 * ContactItemViewTypeEvent. Anything outside 0–3 falls back to a received row.
	 */
	private static final int TYPE_COUNT = 4;

	private Context context;
	private String squareId;
	private String sceneType;
	private int toUserStatus;
	private boolean moreSelect;
	private boolean scroll;
	private ContactDetailView contactDetailView;
	private final List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
	private final List<ChatMsgEntity> moreDtos = new ArrayList<ChatMsgEntity>();
	private final ConcurrenceExcutor excutor = new ConcurrenceExcutor(3);

	private static final Comparator<ChatMsgEntity> BY_DATE = new Comparator<ChatMsgEntity>() {
		@Override
		public int compare(ChatMsgEntity a, ChatMsgEntity b) {
			// A null date sorts as 0, before every dated message. The comparison avoids
			// subtracting longs, which could overflow an int result. Collections.sort is stable,
			// so equal times keep their arrival order.
			long ta = a.getDate() == null ? 0 : a.getDate().getTime();
			long tb = b.getDate() == null ? 0 : b.getDate().getTime();
			return ta < tb ? -1 : (ta == tb ? 0 : 1);
		}
	};

	public ChatMsgAdapter(Context context, String squareId) {
		this.context = context;
		this.squareId = squareId;
		// Stays registered until a ContactDetailOnDestroyEvent with this same context arrives.
		EventControler.getDefault().register(this);
	}

	public void setContactDetailView(ContactDetailView contactDetailView) {
		this.contactDetailView = contactDetailView;
	}

	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
	}

	/** 设置场景后让各组件挂上对应的发送回调 */
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
		ContactSetSendCallbackEvent event = new ContactSetSendCallbackEvent("", 0);
		event.setSceneType(sceneType);
		event.setAdapter(this);
		EventControler.getDefault().post(event);
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	public boolean isMoreSelect() {
		return moreSelect;
	}

	public void setMoreSelect(boolean moreSelect) {
		this.moreSelect = moreSelect;
		// Leaving multi-select drops the whole selection.
		if (!moreSelect) {
			moreDtos.clear();
		}
	}

	public List<ChatMsgEntity> getMoreDtos() {
		return moreDtos;
	}

	public List<ChatMsgEntity> getList() {
		return list;
	}

	public ChatMsgEntity getItemChat(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null outside the list, while getItemChat throws there.
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void notifyAddChatData(ChatMsgEntity entity) {
		// Duplicates are judged by msgid, or by equals() when msgid is empty. The whole list is
		// re-sorted after every add.
		if (entity != null && !contains(entity)) {
			list.add(entity);
			Collections.sort(list, BY_DATE);
		}
		notifyDataSetChanged();
	}

	public void notifyAddChatData(List<ChatMsgEntity> entities) {
		if (entities != null) {
			for (ChatMsgEntity entity : entities) {
				// Each entity joins the list before the next check, so duplicates within one batch
				// are caught too.
				if (!contains(entity)) {
					list.add(entity);
				}
			}
			Collections.sort(list, BY_DATE);
		}
		notifyDataSetChanged();
	}

	/**
	 * 加入更早的一页消息，返回 anchor 加入后的位置，找不到时为 -1。
	 */
	public int notifyAddChatData(List<ChatMsgEntity> entities, ChatMsgEntity anchor) {
		notifyAddChatData(entities);
		// The index is taken after sorting, so the caller can keep the anchor in place when older
		// messages are inserted above it.
		return anchor == null ? -1 : list.indexOf(anchor);
	}

	/** 清空全部消息（界面和数据库） */
	public void notifyDelData() {
		// Messages without a msgid leave the screen but not the database.
		for (ChatMsgEntity entity : list) {
			deleteFromDB(entity);
		}
		list.clear();
		moreDtos.clear();
		notifyDataSetChanged();
	}

	/** 加入自己发的一条消息，滚到底部并发送 */
	public void addItem(ChatMsgEntity entity, ListView listView) {
		// Appended without sorting or dedupe, so the sent message stays at the bottom. It is shown
		// before sending, and its state changes only through the callbacks.
		list.add(entity);
		notifyDataSetChanged();
		if (listView != null) {
			listView.setSelection(list.size() - 1);
		}
		sendMessage(entity);
	}

	/** 复制所选的文字消息 */
	public void copyMore() {
		StringBuilder sb = new StringBuilder();
		for (ChatMsgEntity entity : list) {
			// Copied in list order, not selection order. Each message is one line, and messages
			// with no text are skipped.
			if (moreDtos.contains(entity) && !TextUtils.isEmpty(entity.getMessage())) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(entity.getMessage());
			}
		}
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(sb.toString());
		setMoreSelect(false);
		notifyDataSetChanged();
	}

	/** 删除所选消息（界面和数据库） */
	public void deleteMore() {
		for (ChatMsgEntity entity : moreDtos) {
			list.remove(entity);
			deleteFromDB(entity);
		}
		// Must follow the loop, because it clears moreDtos.
		setMoreSelect(false);
		notifyDataSetChanged();
	}

	public void stopAnim() {
		for (ChatMsgEntity entity : list) {
			entity.setPlay(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * 下载语音或图片到 dir，记入本地映射表；entity 的 message 是文件地址。
	 */
	public void downloadSound(final ChatMsgEntity entity, int flag, final String dir) {
		final String url = entity.getMessage();
		// Only remote addresses are fetched; local paths are left alone.
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		excutor.appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				try {
					byte[] data = ContextDTO.getWebClient().getDataFromURL(url);
					// The file is named by msgid inside dir, so downloading again overwrites it.
					File file = new File(dir, entity.getMsgid());
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
					MultiMediaLocalMappingHelper.getInstance(context).insertMapping(entity, url,
							file.getAbsolutePath());
					// Set after the mapping is stored. bindChatRow prefers localPath, so the
					// refresh in success() shows the local copy.
					entity.setLocalPath(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure becomes a JHException. No fail handler exists, so the entity
					// stays unchanged.
					throw new JHException("download fail");
				}
			}

			@Override
			public void success() {
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 通过消息中心的 socket 发送一条消息。各组件按场景填写包头；没人填写时按单聊发送。
	 */
	public void sendMessage(final ChatMsgEntity entity) {
		final MessageBody body = new MessageBody();
		body.setFromid(ContextDTO.getCurrentUserId());
		body.setMsgId(entity.getMsgid());
		body.setMessage(entity.getMessage());
		body.setType(entity.getType());
		body.setSoundtime(entity.getSoundTime());
		body.setSceneType(entity.getSceneType());
		body.setUserAppid(AppSystem.getInstance().getAppId());
		// A message without a date is sent stamped with the current time.
		body.setDate(entity.getDate() == null ? System.currentTimeMillis() : entity.getDate().getTime());
		final HashMap<String, String> headers = new HashMap<String, String>();
		ContactSetSendMessageHeaderEvent event = new ContactSetSendMessageHeaderEvent("", 0);
		event.setSceneType(sceneType);
		event.setEntity(entity);
		event.setHeaders(headers);
		event.setBody(body);
		event.setSpecialApp(true);
		// headers is read right after post, so only entries filled in during the post count.
		EventControler.getDefault().post(event);
		// The single-chat fallback applies only when no subscriber filled headers and a contact
		// exists. Otherwise the packet may carry "msg" alone.
		if (headers.isEmpty() && entity.getContactDTO() != null) {
			String userAppId = entity.getContactDTO().getUserAppId();
			headers.put("xns", "XNS_CHAT_MSG");
			headers.put("cmd", "SEND_MSG");
			headers.put("fromuid", body.getFromid());
			headers.put("touid", entity.getContactDTO().getUserid());
			// The peer's app id falls back to this app's id.
			headers.put("appid", TextUtils.isEmpty(userAppId) ? AppSystem.getInstance().getAppId() : userAppId);
			headers.put("msgid", body.getMsgId());
			headers.put("fromAppid", AppSystem.getInstance().getAppId());
		}
		// A subscriber may supply its own "msg"; otherwise the body goes as JSON.
		if (!headers.containsKey("msg")) {
			headers.put("msg", GsonUtil.format(body));
		}
		excutor.appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				long packet = jni_socket_api.CreatePacket();
				// 0 from CreatePacket or SendPacket is treated as failure. Either one reaches
				// fail() and marks the message 2.
				if (packet == 0) {
					throw new JHException("create packet fail");
				}
				for (String key : headers.keySet()) {
					jni_socket_api.SetCommand(packet, key, headers.get(key));
				}
				int ret = jni_socket_api.SendPacket(SocketApi.getInstance(context).getObjId(), packet);
				if (ret == 0) {
					throw new JHException("send packet fail");
				}
			}

			@Override
			public void fail(String errorMessage) {
				updateSendState(entity, 2);
			}
		});
	}

	/** 聊天页关闭时不再接收事件 */
	public void onEvent(ContactDetailOnDestroyEvent event) {
		if (event.getContext() == context) {
			EventControler.getDefault().unregister(this);
		}
	}

	/** 发送结果回调 */
	public void onEventMainThread(ContactSendMessageCallbackEvent event) {
		// An adapter with no scene accepts callbacks for every scene. Otherwise only callbacks for
		// its own scene are taken.
		if (sceneType != null && !sceneType.equals(event.getSceneType())) {
			return;
		}
		for (ChatMsgEntity entity : list) {
			// Only the first message with this msgid is updated.
			if (TextUtils.equals(entity.getMsgid(), event.getMsgId())) {
				updateSendState(entity, event.isSendStatus() ? 1 : 2);
				break;
			}
		}
	}

	private void updateSendState(final ChatMsgEntity entity, final int state) {
		entity.setComMeg(state);
		ContentValues values = new ContentValues();
		values.put("is_commeg", state);
		// The row is matched by the entity's own userid as logined_userid.
		ContactDetailHelperNew.getInstance().update(values, "logined_userid=? and msgid=?",
				new String[] { entity.getUserid(), entity.getMsgid() }, null);
		if (contactDetailView != null) {
			// The refresh is posted through the view so it runs on that view's thread. Without a
			// view, the state is saved but the list waits for the next refresh.
			contactDetailView.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	private boolean contains(ChatMsgEntity entity) {
		if (TextUtils.isEmpty(entity.getMsgid())) {
			return list.contains(entity);
		}
		for (ChatMsgEntity item : list) {
			if (entity.getMsgid().equals(item.getMsgid())) {
				return true;
			}
		}
		return false;
	}

	private void deleteFromDB(ChatMsgEntity entity) {
		if (!TextUtils.isEmpty(entity.getMsgid())) {
			// Deletes only the current user's copy of the row.
			ContactDetailHelperNew.getInstance().delete("logined_userid=? and msgid=?",
					new String[] { ContextDTO.getCurrentUserId(), entity.getMsgid() }, null);
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgEntity entity = list.get(position);
		// The default type comes from isOurSelf, and subscribers may override it. This runs, and
		// posts, for every getView.
		ContactItemViewTypeEvent event = new ContactItemViewTypeEvent("", 0);
		event.setItemViewType(entity.isOurSelf() ? TYPE_SEND : TYPE_RECEIVE);
		event.setMsgEntityType(entity.getType());
		event.setSquareId(squareId);
		EventControler.getDefault().post(event);
		int type = event.getItemViewType();
		return type >= 0 && type < TYPE_COUNT ? type : TYPE_RECEIVE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMsgEntity entity = list.get(position);
		int viewType = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			// Other types ask subscribers for a row. If none supplies one, a received-style row is
			// used.
			if (viewType == TYPE_SEND || viewType == TYPE_RECEIVE) {
				holder = new ViewHolder();
				convertView = createChatRow(holder, viewType == TYPE_SEND);
			} else {
				ContactItemViewEvent viewEvent = new ContactItemViewEvent();
				viewEvent.setContext(context);
				viewEvent.setLayoutType(viewType);
				EventControler.getDefault().post(viewEvent);
				convertView = viewEvent.getConvertView();
				holder = viewEvent.getHolder();
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = createChatRow(holder, false);
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Custom rows without chatMessage skip the default binding.
		if (holder.chatMessage != null) {
			bindChatRow(holder, entity, position);
		}
		if (holder.cb_more != null) {
			holder.moreSelect.setVisibility(moreSelect ? View.VISIBLE : View.GONE);
			// The listener is detached first, so setChecked on a recycled box cannot add or remove
			// the entity of an earlier row.
			holder.cb_more.setOnCheckedChangeListener(null);
			holder.cb_more.setChecked(moreDtos.contains(entity));
			holder.cb_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						moreDtos.add(entity);
					} else {
						moreDtos.remove(entity);
					}
				}
			});
		}
		ContactItemDataEvent dataEvent = new ContactItemDataEvent("", 0);
		dataEvent.setContext(context);
		dataEvent.setEntity(entity);
		dataEvent.setHolder(holder);
		dataEvent.setConvertView(convertView);
		dataEvent.setScroll(scroll);
		dataEvent.setSelectMore(moreSelect);
		EventControler.getDefault().post(dataEvent);
		// Subscribers may swap the whole row view.
		return dataEvent.getConvertView() == null ? convertView : dataEvent.getConvertView();
	}

	/** 一行聊天：时间、（提示）、头像和内容，自己发的靠右 */
	private View createChatRow(ViewHolder holder, boolean ourSelf) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		holder.chatMessageTime = new TextView(context);
		holder.chatMessageTime.setGravity(Gravity.CENTER);
		row.addView(holder.chatMessageTime);
		holder.chatSquareJoinOrQuit = new TextView(context);
		holder.chatSquareJoinOrQuit.setGravity(Gravity.CENTER);
		holder.chatSquareJoinOrQuit.setVisibility(View.GONE);
		row.addView(holder.chatSquareJoinOrQuit);
		LinearLayout zone = new LinearLayout(context);
		zone.setGravity(ourSelf ? Gravity.RIGHT : Gravity.LEFT);
		holder.chatZone = zone;
		// moreSelect and cb_more are the same checkbox.
		holder.moreSelect = holder.cb_more = new CheckBox(context);
		zone.addView(holder.cb_more);
		ImageView head = new ImageView(context);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		head.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		holder.chatLayout = content;
		holder.chatMessage = new TextView(context);
		content.addView(holder.chatMessage);
		holder.chatMessageImage = new ImageView(context);
		content.addView(holder.chatMessageImage);
		holder.chatMessageSoundTime = new TextView(context);
		holder.chatAudio = holder.chatMessageSoundTime;
		content.addView(holder.chatMessageSoundTime);
		holder.chatLinkUrl = new TextView(context);
		holder.chatLinkUrl.setVisibility(View.GONE);
		content.addView(holder.chatLinkUrl);
		holder.specialView = new LinearLayout(context);
		content.addView(holder.specialView);
		if (ourSelf) {
			zone.addView(content);
			zone.addView(head);
		} else {
			zone.addView(head);
			zone.addView(content);
		}
		// The head view is kept as the zone's tag; bindChatRow reads it back.
		zone.setTag(head);
		row.addView(zone);
		return row;
	}

	private void bindChatRow(ViewHolder holder, final ChatMsgEntity entity, int position) {
		holder.chatZone.setVisibility(View.VISIBLE);
		holder.chatSquareJoinOrQuit.setVisibility(View.GONE);
		// Whether a time header shows depends on the previous message's date. An empty result
		// hides it.
		ChatMsgEntity last = position > 0 ? list.get(position - 1) : null;
		String time = entity.getDate() == null ? null
				: DateUtil.getChatMsgDate(last == null ? null : last.getDate(), entity.getDate());
		holder.chatMessageTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
		holder.chatMessageTime.setText(time);

		ContactGetSpecialHeadEvent headEvent = new ContactGetSpecialHeadEvent("", 0);
		headEvent.setHead(R.drawable.cc_user_header);
		headEvent.setSceneType(sceneType);
		headEvent.setToUserStatus(toUserStatus);
		headEvent.setUserStatusCode(AdvertiseSetting.getInstance().getUserStatusCode(ContextDTO.getCurrentUserId()));
		EventControler.getDefault().post(headEvent);
		ImageView head = (ImageView) holder.chatZone.getTag();
		// Own messages, and messages without a contact, fall back to the head chosen through
		// ContactGetSpecialHeadEvent.
		String headUrl = entity.isOurSelf() || entity.getContactDTO() == null ? null : entity.getContactDTO().getUrl();
		ImageLoader.load(context, head, headUrl, headEvent.getHead(), 100, 100);

		// Rows are recycled, so every content view is reset before one is shown again.
		holder.chatMessage.setVisibility(View.GONE);
		holder.chatMessageImage.setVisibility(View.GONE);
		holder.chatMessageSoundTime.setVisibility(View.GONE);
		holder.chatLayout.setOnClickListener(null);
		// Type 2 is drawn as sound, 3, 82 and 83 as images, and anything else as text.
		if (entity.getType() == 2) {
			holder.chatMessageSoundTime.setVisibility(View.VISIBLE);
			holder.chatMessageSoundTime.setText((entity.isPlay() ? "▶ " : "") + entity.getSoundTime() + "\"");
			holder.chatLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound(entity);
				}
			});
		} else if (entity.getType() == 3 || entity.getType() == 82 || entity.getType() == 83) {
			holder.chatMessageImage.setVisibility(View.VISIBLE);
			String url = TextUtils.isEmpty(entity.getLocalPath()) ? entity.getMessage() : entity.getLocalPath();
			ImageLoader.load(context, holder.chatMessageImage, url, R.drawable.cc_user_header, 200, 200);
		} else {
			holder.chatMessage.setVisibility(View.VISIBLE);
			ContactSetClickableSpanEvent spanEvent = new ContactSetClickableSpanEvent();
			spanEvent.setEntity(entity);
			spanEvent.setMoreSelect(moreSelect);
			EventControler.getDefault().post(spanEvent);
			if (entity.getSpannableString() != null) {
				holder.chatMessage.setText(entity.getSpannableString());
			} else {
				holder.chatMessage.setText(entity.getMessage());
			}
		}
		// Only the text view turns red for state 2.
		holder.chatMessage.setTextColor(entity.getComMeg() == 2 ? Color.RED : Color.BLACK);
	}

	/** 播放或停止一条语音，播放时标为已读 */
	private void playSound(final ChatMsgEntity entity) {
		AudioTool audioTool = AudioTool.getInstance();
		// Read before stopAnim clears it, so tapping the playing message only stops it.
		boolean playing = entity.isPlay();
		stopAnim();
		audioTool.stopPlayRecord();
		if (playing) {
			return;
		}
		try {
			entity.setPlay(true);
			entity.setRead(true);
			audioTool.playAudioFileAsy(context, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					entity.setPlay(false);
					notifyDataSetChanged();
				}
			}, entity.getMessage(), entity.getMsgid());
		} catch (Exception e) {
			// On failure only the play flag resets; the read flag stays set.
			e.printStackTrace();
			entity.setPlay(false);
		}
		notifyDataSetChanged();
	}
}
