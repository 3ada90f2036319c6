/*
 * Drop-down list adapter for sort options, with the selected state stored as a flag on each
 * ChildPartItem. changeSelected leaves exactly one item marked and redraws. getView shows each
 * option's name, shows a check image on selected options and styles them through ThemeSkinUtils.
 * Because the flag lives on the items themselves, it survives rebinding and can be read by
 * anything holding the same list.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.search.config.dto.ChildPartItem;
import com.jh.search.utils.ThemeSkinUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SearchSortDropDownAdapter extends ArrayAdapter<ChildPartItem> {

	private LayoutInflater mInflater;

	public SearchSortDropDownAdapter(Context context, List<ChildPartItem> values) {
		super(context, R.layout.list_search_sort_drop_down_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public void changeSelected(int position){
		// Every flag is cleared first, so only the item at position stays selected.
		for(int i=0;i<getCount();i++){
			getItem(i).setSelected(false);
		}
		getItem(position).setSelected(true);


		this.notifyDataSetChanged();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_search_sort_drop_down_item, parent, false);
			holder = new Holder();
			holder.lbl_search_sort_drop_down_name = (TextView) convertView.findViewById(R.id.lbl_search_sort_drop_down_name);
			holder.img_search_sort_drop_down_selected = (ImageView) convertView.findViewById(R.id.img_search_sort_drop_down_selected);

			// This runs once per inflated row, since the check image is then reused for every item
			// bound to that row.
			ThemeSkinUtils.getThemeIds(getContext(), holder.img_search_sort_drop_down_selected);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		ChildPartItem part = getItem(position);

		// With nothing selected yet, the first entry counts as selected
		if (position == 0 && !isHaveSelected()) {
			part.setSelected(true);
		}

		holder.lbl_search_sort_drop_down_name.setText(part.getPartName());
		if (part.isSelected()) {
			ThemeSkinUtils.getThemeId(getContext(), holder.lbl_search_sort_drop_down_name);
			holder.img_search_sort_drop_down_selected.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows reset the text color explicitly, because a recycled view may still
			// carry the selected styling.
			holder.lbl_search_sort_drop_down_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_font_color));
			holder.img_search_sort_drop_down_selected.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Linear scan over all items; getView calls it only for position 0.
	 */
	private boolean isHaveSelected(){
		for(int i=0;i<getCount();i++){
			if(getItem(i).isSelected()){
				return true;
			}
		}
		return false;
	}

	class Holder {
		public TextView lbl_search_sort_drop_down_name;
		public ImageView img_search_sort_drop_down_selected;
	}

}
