package com.jh.ssquare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.ssquare.common.TimeUtils;
import com.jh.ssquare.dto.ActivityDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the square's activity list: "#theme#", then its end (or that it ended) and how many
 * joined.
 */
public class ActivitysAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityDTO> list;

	public ActivitysAdapter(Context context, List<ActivityDTO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ActivityDTO dto = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("#" + dto.getActTheme() + "#");
		String state;
		// Counts as ended when the status is 0 or compareData of the end time against now is 0 or
		// less.
		if (dto.getActStatus() == 0 || TimeUtils.compareData(dto.getEndTime(), new Date()) <= 0) {
			state = "已结束";
		} else {
			// Formatted per row in the default locale, for example "03月05日 14:30结束".
			state = new SimpleDateFormat("MM月dd日 HH:mm").format(dto.getEndTime()) + "结束";
		}
		// Appends the join state and count, for example "  已参加  12人参加".
		state += "  " + (dto.isIsJoin() ? "已参加  " : "") + dto.getJoinCount() + "人参加";
		((TextView) convertView.findViewById(android.R.id.text2)).setText(state);
		return convertView;
	}
}
