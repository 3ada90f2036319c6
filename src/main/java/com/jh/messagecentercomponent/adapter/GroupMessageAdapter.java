package com.jh.messagecentercomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个业务群内的消息列表：置顶在前，其余按消息时间倒序。
 */
public class GroupMessageAdapter extends BaseAdapter {
	private Context context;
	private List<BusinessMessageDTO> messages = new ArrayList<BusinessMessageDTO>();

	public GroupMessageAdapter(Context context) {
		this.context = context;
	}

	public List<BusinessMessageDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<BusinessMessageDTO> messages) {
		// The list is kept, not copied; later changes by the caller show after the next notify.
		this.messages = messages;
	}

	/**
	 * 更新第 index 条消息，index 为 -1 时新增；parentId 与列表中消息所属的群不同时不显示。
	 */
	public void notifyAddChatData(BusinessMessageDTO message, int index, String parentId) {
		// Checked against the first message's parent id, so a message of another group is dropped;
		// an empty list or a null parentId accepts any message.
		if (!messages.isEmpty() && parentId != null && !parentId.equals(messages.get(0).getParentId())) {
			return;
		}
		// Any index outside the list, not only -1, appends. Because the list is re-sorted, the
		// index is valid only until the next notify.
		if (index >= 0 && index < messages.size()) {
			messages.set(index, message);
		} else {
			messages.add(message);
		}
		notifyData();
	}

	public void notifyDelData(BusinessMessageDTO message) {
		// Removing keeps the order, so no re-sort is needed.
		messages.remove(message);
		notifyDataSetChanged();
	}

	/** 重新排序并刷新 */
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
		// Ids are positions, so they change whenever sorting moves rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mc_message_item, null);
		}
		BusinessMessageDTO dto = messages.get(position);
		// Messages inside a group never show a red point.
		MessageCenterAdapter.bindItem(context, convertView, dto.getMessageHead(), dto.getDefaultId(),
				dto.getMessageName(),
				dto.getSpannableString() != null ? dto.getSpannableString() : dto.getMessageContent(),
				dto.getMessageTime(), false, dto.isTop());
		return convertView;
	}
}
