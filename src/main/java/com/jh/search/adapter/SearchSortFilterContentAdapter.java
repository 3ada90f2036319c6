/*
 * Shows MainPartItem names as selectable entries. getView binds the name and styles the label by
 * the item's selected flag, using ThemeSkinUtils for selected items and fixed color and drawable
 * resources for the rest. The adapter only reads the flags and never changes them, and it reads
 * them again on every bind.
 */
package com.jh.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartItem;
import com.jh.search.utils.ThemeSkinUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * setBackground(Drawable) needs API 16, which the NewApi suppression covers.
 */
@SuppressLint("NewApi")
public class SearchSortFilterContentAdapter extends ArrayAdapter<MainPartItem> {

	private LayoutInflater mInflater;

	public SearchSortFilterContentAdapter(Context context, List<MainPartItem> values) {
		super(context, R.layout.list_search_sort_filter_content_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_search_sort_filter_content_item, parent, false);
			holder = new Holder();
			holder.lbl_search_sort_filter_content_name = (TextView) convertView.findViewById(R.id.lbl_search_sort_filter_content_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MainPartItem part = getItem(position);
		holder.lbl_search_sort_filter_content_name.setText(part.getPartname());
		if(part.isSelected()){
			ThemeSkinUtils.getThemeId(getContext(), holder.lbl_search_sort_filter_content_name);
			ThemeSkinUtils.setBackground(getContext(), holder.lbl_search_sort_filter_content_name);
		}else{
			holder.lbl_search_sort_filter_content_name.setTextColor(getContext().getResources().getColor( R.color.search_sort_font_color));
			holder.lbl_search_sort_filter_content_name.setBackground(getContext().getResources().getDrawable( R.drawable.search_filter_content_item));			

		}
		return convertView;
	}

	class Holder {
		public TextView lbl_search_sort_filter_content_name;
	}

}
