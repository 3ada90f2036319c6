package com.jh.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.publiccontact.db.model.SceneDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 客服场景列表：场景图标和名称。
 */
public class CustomerNPCSceneAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied. A null list shows as empty.
	 */
	private List<SceneDTO> list;

	public CustomerNPCSceneAdapter(Context context, List<SceneDTO> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的场景列表并返回它 */
	public List<SceneDTO> updateListView(List<SceneDTO> list) {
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
		SceneDTO dto = list.get(position);
		// A missing scene name shows as blank rather than "null".
		name.setText(TextUtils.isEmpty(dto.getSceneName()) ? "" : dto.getSceneName());
		ImageLoader.load(context, header, dto.getIcon(), R.drawable.cc_user_header, 100, 100);
		return convertView;
	}
}
