/*
 * Binds a list of ExtendMain entries to list rows, each showing the entry's name and extended
 * value in two text views. The list can be replaced through the setter. A null list is reported as
 * zero rows. Inflated rows are reused through a ViewHolder stored as the view's tag.
 */
package com.jh.settingcomponent.usercenter.extensible.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.userinfo.ExtendMain;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GetUserExInfoAdapter extends BaseAdapter {

	private List<ExtendMain> UserExInfos;
	private LayoutInflater minInflater;


	public GetUserExInfoAdapter(Context context, List<ExtendMain> UserExInfo) {
		minInflater = LayoutInflater.from(context);
		this.UserExInfos = UserExInfo;
	}

	public List<ExtendMain> getUserExInfos() {
		return UserExInfos;
	}

	public void setUserExInfos(List<ExtendMain> UserExInfos) {
		this.UserExInfos = UserExInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row while the list is
		// null.
		return (null != UserExInfos) ? UserExInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null or empty list. Any other position goes straight to
		// List.get.
		return (null != UserExInfos && UserExInfos.size() != 0) ? UserExInfos
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExtendMain UserExInfo = UserExInfos.get(position);
		ViewHolder holder;
		// Only a newly inflated row looks up its two text views. A recycled row reads them back
		// from its tag.
		if (convertView == null) {
			convertView = minInflater.inflate(
					R.layout.activity_user_setting_expand_item, null);
			holder = new ViewHolder();
			holder.tv_name_ex = (TextView) convertView
					.findViewById(R.id.tv_nicheng_ex);
			holder.tv_value_ex = (TextView) convertView
					.findViewById(R.id.activity_user_setting_tvname_ex);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name_ex.setText(UserExInfo.getName());
		holder.tv_value_ex.setText(UserExInfo.getExValue());
		return convertView;
	}

	/**
	 * Keeps the row's two text views so the findViewById lookups run once per inflated row.
	 */
	class ViewHolder {
		private TextView tv_name_ex;
		private TextView tv_value_ex;

	}

}
