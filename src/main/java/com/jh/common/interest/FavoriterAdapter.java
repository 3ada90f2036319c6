package com.jh.common.interest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jh.common.bean.UserInterestInfoDTO;

import java.util.List;

/** The interest tags as check boxes; checking one marks the interest chosen. */
public class FavoriterAdapter extends BaseAdapter {
	private final Context context;
	private final List<UserInterestInfoDTO> interests;

	public FavoriterAdapter(Context context, List<UserInterestInfoDTO> interests) {
		this.context = context;
		this.interests = interests;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return interests == null ? 0 : interests.size();
	}

	@Override
	public Object getItem(int position) {
		return interests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled CheckBox is reused; any other view is replaced.
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		final UserInterestInfoDTO interest = interests.get(position);
		// The old listener must go before setChecked; otherwise binding a reused box would write
		// its checked state into the interest it showed before.
		box.setOnCheckedChangeListener(null);
		box.setText(interest.getInterestName());
		box.setChecked(interest.isIsCheck());
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				interest.setIsCheck(isChecked);
			}
		});
		return box;
	}
}
