package com.jh.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.customerservice.util.SessionsComparator;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.util.DateUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客服会话列表：按 SessionsComparator 排序（客服助手在前，置顶按置顶时间，其余按最后消息时间倒序）。
 */
public class SessionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own copy, so changes to the caller's list do not affect rows until passed in
	 * again.
	 */
	private List<NewlyContactsDto> list = new ArrayList<NewlyContactsDto>();
	private SessionsComparator comparator = new SessionsComparator();

	public SessionAdapter(Context context, List<NewlyContactsDto> data) {
		this.context = context;
		if (data != null) {
			list.addAll(data);
		}
	}

	/**
	 * Returns the live list. Changes to it need notifyData() to re-sort and redraw.
	 */
	public List<NewlyContactsDto> getList() {
		return list;
	}

	/** 加入一批会话 */
	public void notifyAddData(List<NewlyContactsDto> data) {
		// data must not be null. The whole list is re-sorted afterwards.
		list.addAll(data);
		notifyData();
	}

	/** 更新第 index 个会话，index 为 -1 时新增 */
	public void notifyData(int index, NewlyContactsDto session) {
		// Any index outside the list, including -1, appends the session.
		if (index >= 0 && index < list.size()) {
			list.set(index, session);
		} else {
			list.add(session);
		}
		notifyData();
	}

	public void notifyDelData(NewlyContactsDto session) {
		// Removal keeps the existing order, so no re-sort is needed.
		list.remove(session);
		notifyDataSetChanged();
	}

	/** 重新排序并刷新 */
	public void notifyData() {
		// Every add or update passes through here, which keeps the list in comparator order.
		Collections.sort(list, comparator);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cs_session_item, null);
			holder = new ViewHolder();
			holder.header = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.unread = convertView.findViewById(R.id.iv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewlyContactsDto dto = list.get(position);
		holder.name.setText(TextUtils.isEmpty(dto.getName()) ? "" : dto.getName());
		String content = dto.getMsgContent();
		// With no text, an image wins over a voice clip, and a message with neither shows blank.
		if (TextUtils.isEmpty(content)) {
			content = !TextUtils.isEmpty(dto.getImg()) ? "[图片]" : (!TextUtils.isEmpty(dto.getSound()) ? "[语音]" : "");
		}
		holder.content.setText(content);
		holder.time.setText(dto.getDate() == null ? "" : DateUtil.formatDateTime(dto.getDate()));
		// The unread marker shows for every session not marked as read.
		holder.unread.setVisibility(dto.isRead() ? View.GONE : View.VISIBLE);
		ImageLoader.load(context, holder.header, dto.getHeadsculpture(), R.drawable.cc_user_header, 100, 100);
		return convertView;
	}

	static class ViewHolder {
		ImageView header;
		TextView name;
		TextView content;
		TextView time;
		View unread;
	}
}
