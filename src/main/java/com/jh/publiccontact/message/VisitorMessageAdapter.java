package com.jh.publiccontact.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.util.DateUtil;
import com.pelmedor.commonlib.R;

/**
 * 最近会话列表：置顶的在前（按置顶时间），其余按最后消息时间倒序。单聊和系统消息自己显示，
 * 其它场景（群、好友通知等）的名称、头像和未读数由对应组件通过 ContactGetVMItemDataEvent 填写。
 */
public class VisitorMessageAdapter extends BaseAdapter {
	private static final String VISITOR_SCENE = "1920af7d-2aae-416c-a5e7-bcd108f91455";
	private Context context;
	private String code;
	private List<NewlyContactsDto> list = new ArrayList<NewlyContactsDto>();

	/**
	 * Top sessions come first, newest topTime first; the rest follow, newest date first. Example:
	 * untopped dates 5 and 9 order as 9, 5.
	 */
	private static final Comparator<NewlyContactsDto> ORDER = new Comparator<NewlyContactsDto>() {
		@Override
		public int compare(NewlyContactsDto a, NewlyContactsDto b) {
			if (a.isTop() != b.isTop()) {
				return a.isTop() ? -1 : 1;
			}
			Date da = a.isTop() ? a.getTopTime() : a.getDate();
			Date db = b.isTop() ? b.getTopTime() : b.getDate();
			// A null date counts as 0, so it sorts after every dated session in its group.
			long ta = da == null ? 0 : da.getTime();
			long tb = db == null ? 0 : db.getTime();
			// Compares rather than subtracts, since a long difference cut to int can flip sign.
			return ta == tb ? 0 : (ta > tb ? -1 : 1);
		}
	};

	public VisitorMessageAdapter(Context context, String code) {
		this.context = context;
		this.code = code;
	}

	/**
	 * Returns the live list; changes made through it are not sorted or shown until notifyData.
	 */
	public List<NewlyContactsDto> getList() {
		return list;
	}

	/** 替换全部会话；null 清空列表 */
	public void notifyAddChatData(List<NewlyContactsDto> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		notifyData();
	}

	/** 更新第 index 个会话，index 为 -1 时新增 */
	public void notifyAddChatData(NewlyContactsDto session, int index) {
		// Any index outside the list, not only -1, appends; the list is then re-sorted.
		if (index >= 0 && index < list.size()) {
			list.set(index, session);
		} else {
			list.add(session);
		}
		notifyData();
	}

	public void notifyDelData(NewlyContactsDto session) {
		// Removing keeps the order, so no re-sort is needed; matching is by equals.
		list.remove(session);
		notifyDataSetChanged();
	}

	/** 重新排序并刷新 */
	public void notifyData() {
		Collections.sort(list, ORDER);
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
			convertView = View.inflate(context, R.layout.cc_visitor_item_view, null);
			holder = new ViewHolder();
			holder.header = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_location);
			holder.number = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewlyContactsDto dto = list.get(position);
		String name = dto.getName();
		String url = dto.getHeadsculpture();
		int defResId = R.drawable.cc_user_header;
		int number = dto.isRead() ? 0 : 1;
		// VISITOR_SCENE and "system_msg" sessions use their own fields; others ask listeners
		// through the event below.
		if (!VISITOR_SCENE.equals(dto.getSceneType()) && !"system_msg".equals(dto.getSceneType())) {
			ContactGetVMItemDataEvent event = new ContactGetVMItemDataEvent(code, 0);
			event.setAdapter(this);
			event.setNewlyContactsDto(dto);
			event.setName(name);
			event.setUrl(url);
			event.setDefResId(defResId);
			event.setNumber(number);
			EventControler.getDefault().post(event);
			// Only changes a listener makes before post returns are shown.
			name = event.getName();
			url = event.getUrl();
			defResId = event.getDefResId();
			number = event.getNumber();
		}
		holder.name.setText(TextUtils.isEmpty(name) ? "" : name);
		String time = dto.getDate() == null ? "" : DateUtil.formatDateTime(dto.getDate());
		holder.content.setText(dto.getMsgContent() == null ? time : dto.getMsgContent() + "  " + time);
		// The badge is hidden for zero or negative counts.
		holder.number.setText(number > 0 ? String.valueOf(number) : "");
		holder.number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
		ImageLoader.load(context, holder.header, url, defResId, 100, 100);
		return convertView;
	}

	static class ViewHolder {
		ImageView header;
		TextView name;
		TextView content;
		TextView number;
	}
}
