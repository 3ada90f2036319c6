/*
 * Backs an alphabetically sectioned list of visitor contacts, where each row shows an avatar and a
 * display name, and the first row of each initial letter also shows a letter header. Data arrives
 * through notifyAddData, which either replaces or appends to the internal list and then refreshes.
 * getView uses getSectionForPosition and getPositionForSection to decide whether the current row
 * opens its section. A touch listener given to setOnTochClickListener is handed to each row view
 * when that view is first inflated.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VisitorFirendsAdapter extends BaseAdapter {
	private ArrayList<UserBasicDTO> contacts = new ArrayList<UserBasicDTO>();
	private Context context;
	private View.OnTouchListener itemTouchListener;
	public static final int CLEAR_ADD = 1;
	public static final int ADD = 2;

	private String sceneType;

	public VisitorFirendsAdapter(Context context, String sceneType) {
		this.context = context;
		this.sceneType = sceneType;
	}

	/**
	 * Returns a shallow copy, so callers can reorder or resize it without affecting the adapter,
	 * though the DTO objects themselves are shared.
	 */
	public List<UserBasicDTO> getList() {
		return (List<UserBasicDTO>) this.contacts.clone();
	}

	/**
	 * Only rows inflated after this call get the listener, because getView attaches it only when
	 * creating a new view; recycled views keep whatever listener they were built with.
	 */
	public void setOnTochClickListener(View.OnTouchListener listener) {

		this.itemTouchListener = listener;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView mIvHeader;
		TextView name;
		ImageView sex;
		TextView location;
		View vTag;
		TextView tvTag;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.cc_visitor_item_view, null);
			holder.mIvHeader = (ImageView) view.findViewById(R.id.iv_header);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.sex = (ImageView) view.findViewById(R.id.iv_sex);
			holder.location = (TextView) view.findViewById(R.id.tv_location);
			holder.vTag = view.findViewById(R.id.tag);
			holder.tvTag = (TextView) view.findViewById(R.id.tv_tag);
			view.setOnTouchListener(itemTouchListener);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// For short letters A, A, B, the rows at positions 0 and 2 are the first of their sections
		// and show the header. An entry with an empty short letter gives section 0, for which
		// getPositionForSection returns -1, so its header stays hidden.
		int section = getSectionForPosition(position);

		final UserBasicDTO userDetailDto = contacts.get(position);
		if (position == getPositionForSection(section)) {
			holder.vTag.setVisibility(View.VISIBLE);
			holder.tvTag.setText(userDetailDto.getShortLetter());
		} else {
			holder.vTag.setVisibility(View.GONE);
		}

		// A non-empty remark wins over the user name; if both are empty, a fixed placeholder label
		// is shown.
		String name = userDetailDto.getUserName();
		if (!TextUtils.isEmpty(userDetailDto.getRemark())) {
			name = userDetailDto.getRemark();
		}

		holder.name.setText(TextUtils.isEmpty(name) ? "匿名用户" : name);

		// Gender and location widgets are hidden on every row, including recycled ones.
		holder.sex.setVisibility(View.GONE);
		holder.location.setVisibility(View.GONE);

		String url = userDetailDto.getUserIcon();
		ImageLoader.load(context, holder.mIvHeader, url,
				R.drawable.cc_user_header, 100, 100);
		
		return view;
	}

	public int getSectionForPosition(int position) {
		UserBasicDTO UserDetailDto = contacts.get(position);
		if (null != UserDetailDto
				&& !TextUtils.isEmpty(UserDetailDto.getShortLetter())) {
			return (int) UserDetailDto.getShortLetter().charAt(0);
		}

		return 0;
	}

	/**
	 * A linear scan that returns the first index whose uppercased short letter starts with the
	 * given character code, or -1 if none does; it runs once per getView call.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getShortLetter();
			if (!TextUtils.isEmpty(sortStr)) {
				char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * CLEAR_ADD replaces the contents, while ADD or any other mode appends. A null list still
	 * triggers a refresh.
	 */
	public void notifyAddData(List<UserBasicDTO> cons, int addMode) {
		switch (addMode) {
		case VisitorFirendsAdapter.CLEAR_ADD:
			contacts.clear();
			break;

		default:
			break;
		}
		if (cons != null) {
			contacts.addAll(cons);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Always replaces the contents, like CLEAR_ADD.
	 */
	public void notifyAddData(List<UserBasicDTO> cons) {
		contacts.clear();
		if (cons != null) {
			contacts.addAll(cons);
		}
		
		notifyDataSetChanged();
	}


}
