package com.jh.messagecentercomponent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.messagecentercomponent.database.BusinessGroupRedPointDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.model.BusinessGroupRedPointDTO;
import com.jh.publiccontact.util.DateUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 消息中心列表：每个业务群一行（默认群每条消息一行），置顶在前，其余按消息时间倒序；
 * 未读的行（红点表 read_status 为 1）显示红点。
 */
public class MessageCenterAdapter extends BaseAdapter {
	private Context context;
	private List<BusinessGroupMessageDTO> messages = new ArrayList<BusinessGroupMessageDTO>();

	public MessageCenterAdapter(Context context) {
		this.context = context;
	}

	public List<BusinessGroupMessageDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<BusinessGroupMessageDTO> messages) {
		this.messages = messages;
	}

	/** 更新第 index 行，index 为 -1 时新增 */
	public void notifyAddChatData(BusinessGroupMessageDTO message, int index) {
		// Any index outside the list appends, as -1 does. The list is re-sorted afterwards, so an
		// index is valid only until the next notify.
		if (index >= 0 && index < messages.size()) {
			messages.set(index, message);
		} else {
			messages.add(message);
		}
		notifyData();
	}

	public void notifyDelData(BusinessGroupMessageDTO message) {
		// Removed by equals, which for BusinessGroupMessageDTO compares messageId only.
		messages.remove(message);
		notifyDataSetChanged();
	}

	/** 重新排序并刷新（红点在显示时从数据库读取） */
	public void notifyData() {
		Collections.sort(messages);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mc_message_item, null);
		}
		BusinessGroupMessageDTO dto = messages.get(position);
		// The red point is read from the database on every getView, keyed by user and messageId,
		// so after a row is marked read, notifyDataSetChanged is enough to hide its point.
		BusinessGroupRedPointDTO redPoint = BusinessGroupRedPointDBHelper.getInstance(context)
				.queryBusinessGroupRedPoints(dto.getLoginUserId(), dto.getMessageId());
		// A missing red-point row counts as read.
		boolean unRead = redPoint != null && redPoint.getReadStatus() == 1;
		bindItem(context, convertView, dto.getMessageHead(), dto.getDefaultId(), dto.getMessageName(),
				dto.getSpannableString() != null ? dto.getSpannableString() : dto.getMessageContent(),
				dto.getMessageTime(), unRead, dto.isTop());
		return convertView;
	}

	/** 填充一行：头像、名称、内容、时间、红点、置顶背景 */
	static void bindItem(Context context, View item, String head, int defaultId, String name,
			CharSequence content, long time, boolean unRead, boolean top) {
		ImageView header = (ImageView) item.findViewById(R.id.iv_header);
		((TextView) item.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(name) ? "" : name);
		((TextView) item.findViewById(R.id.tv_content)).setText(content == null ? "" : content);
		((TextView) item.findViewById(R.id.tv_time)).setText(time > 0 ? DateUtil.formatDateTime(new Date(time)) : "");
		// Views are recycled, so visibility is set both ways; otherwise an unread row's point
		// would show on a read row.
		item.findViewById(R.id.iv_unread).setVisibility(unRead ? View.VISIBLE : View.GONE);
		// Set both ways for the same reason: a reused view would keep the top background.
		item.setBackgroundColor(top ? 0xFFF0F0F0 : 0x00000000);
		// A defaultId of 0 means none and falls back to R.drawable.gp, which is also passed to
		// ImageLoader as its default image.
		int defId = defaultId != 0 ? defaultId : R.drawable.gp;
		if (TextUtils.isEmpty(head)) {
			header.setImageResource(defId);
		} else {
			ImageLoader.load(context, header, head, defId, 100, 100);
		}
	}
}
