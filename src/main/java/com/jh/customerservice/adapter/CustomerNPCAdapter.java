package com.jh.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 客服人员列表：头像和名称。
 */
public class CustomerNPCAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied. A null list shows as empty.
	 */
	private List<ContactDTO> list;

	public CustomerNPCAdapter(Context context, List<ContactDTO> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的客服列表并返回它，此后调用方应持有返回的列表 */
	public List<ContactDTO> updateListView(List<ContactDTO> list) {
		// The adapter now shares the passed list itself, so later changes to it show after the
		// next refresh.
		this.list = list;
		notifyDataSetChanged();
		return this.list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cs_npc_item, null);
		}
		ImageView header = (ImageView) convertView.findViewById(R.id.iv_header);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		ContactDTO dto = list.get(position);
		// The display name wins when present. Otherwise the plain name is used, and with neither
		// the row is blank.
		String showName = !TextUtils.isEmpty(dto.getDisplayName()) ? dto.getDisplayName() : dto.getName();
		name.setText(TextUtils.isEmpty(showName) ? "" : showName);
		// The header placeholder shows while the image loads or when the URL is empty, at 100 by
		// 100.
		ImageLoader.load(context, header, dto.getUrl(), R.drawable.cc_user_header, 100, 100);
		return convertView;
	}
}
