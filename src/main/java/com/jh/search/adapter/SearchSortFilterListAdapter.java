/*
 * Lists filter groups, each row showing the group name and, once a value has been chosen, that
 * value's name. Rows are recycled through a Holder kept in the view tag, so getView looks up child
 * views only when a row is first inflated.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartListItem;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SearchSortFilterListAdapter extends ArrayAdapter<MainPartListItem> {
	private LayoutInflater mInflater;

	public SearchSortFilterListAdapter(Context context, List<MainPartListItem> values) {
		// getView inflates the same layout id itself, in place of ArrayAdapter's default row
		// building.
		super(context, R.layout.list_search_sort_filter_list_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_search_sort_filter_list_item, parent, false);
			holder = new Holder();
			holder.lbl_search_sort_filter_list_item_title = (TextView) convertView.findViewById(R.id.lbl_search_sort_filter_list_item_title);
			holder.lbl_search_sort_filter_list_item_value = (TextView) convertView.findViewById(R.id.lbl_search_sort_filter_list_item_value);
			holder.img_search_sort_filter_list_item_arrow = (ImageView) convertView.findViewById(R.id.img_search_sort_filter_list_item_arrow);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MainPartListItem partList = getItem(position);
		holder.lbl_search_sort_filter_list_item_title.setText(partList.getPartListName());
		
		// An empty or null selected name hides the value label and clears its text, so a recycled
		// row never shows another group's value.
		if(!TextUtils.isEmpty(partList.getSelectedValueName())){
			holder.lbl_search_sort_filter_list_item_value.setVisibility(View.VISIBLE);
			holder.lbl_search_sort_filter_list_item_value.setText(partList.getSelectedValueName());
		}else{
			holder.lbl_search_sort_filter_list_item_value.setVisibility(View.GONE);
			holder.lbl_search_sort_filter_list_item_value.setText("");
		}
		
		return convertView;
	}

	class Holder {
		public TextView lbl_search_sort_filter_list_item_title;
		public TextView lbl_search_sort_filter_list_item_value;
		public ImageView img_search_sort_filter_list_item_arrow;
		
	}
}
