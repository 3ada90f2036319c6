package com.jh.commercia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.ReturnNewsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The news rows of a part: title, then summary and, when known, the distance; an advertisement
 * (ad type 22 or 23) is marked as such, a read item (status 4) is dimmed.
 */
public class HomeDataAdapter extends BaseAdapter {
	private Context context;
	private List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();

	public HomeDataAdapter(Context context) {
		this.context = context;
	}

	public void setDataList(PartDTO part) {
		// Shows the part's own list object. This does not call notifyDataSetChanged, so the caller
		// must.
		list = part == null || part.getDefaultNews() == null ? new ArrayList<ReturnNewsDTO>() : part.getDefaultNews();
	}

	public List<ReturnNewsDTO> getList() {
		return list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ReturnNewsDTO news = list.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
		// Ad types 22 and 23 get the advertisement prefix.
		boolean ad = news.getNewsAdType() == 22 || news.getNewsAdType() == 23;
		title.setText((ad ? "[广告] " : "") + (news.getTitle() == null ? "" : news.getTitle()));
		StringBuilder text = new StringBuilder(news.getContent() == null ? "" : news.getContent());
		if (news.getMeters() > 0) {
			text.append(text.length() > 0 ? "  " : "");
			// For example, 1530 meters shows as "1.5km" and 850 as "850m"; 0 or less shows no
			// distance. The default locale may make the decimal mark a comma.
			text.append(news.getMeters() >= 1000 ? String.format("%.1fkm", news.getMeters() / 1000)
					: String.format("%dm", (int) news.getMeters()));
		}
		detail.setText(text);
		// Alpha is set on every row because a reused view keeps the previous row's value.
		convertView.setAlpha(news.getStatus() == 4 ? 0.6f : 1f);
		return convertView;
	}
}
