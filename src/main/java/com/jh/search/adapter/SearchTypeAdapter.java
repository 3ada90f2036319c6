/*
 * Lists search categories, each row showing an abbreviation inside a CircleTextView with a
 * background color taken from the item, next to the item's name.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.config.dto.MainItem;
import com.jh.search.view.CircleTextView;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SearchTypeAdapter extends ArrayAdapter<MainItem> {

	private LayoutInflater mInflater;

	public SearchTypeAdapter(Context context, List<MainItem> values) {
		super(context, R.layout.list_search_type_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_search_type_item, parent, false);
			holder = new Holder();
			holder.lbl_search_icon = (CircleTextView) convertView.findViewById(R.id.lbl_search_icon);
			holder.lbl_search_name = (TextView) convertView.findViewById(R.id.lbl_search_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MainItem mainItem = getItem(position);
		// Every bind sets both the text and the color, so a recycled row never keeps the previous
		// item's icon.
		holder.lbl_search_icon.setText(mainItem.getAbbreviate());
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
		// "#12"; such items fall back to a red background instead of failing the whole list.
		try {
			holder.lbl_search_icon.setBackgroundColor(Color.parseColor(mainItem.getIconcolor()));
		}catch(IllegalArgumentException e){
			e.printStackTrace();

			holder.lbl_search_icon.setBackgroundColor(Color.RED);
		}
		holder.lbl_search_name.setText(mainItem.getName());
		return convertView;
	}
	
	class Holder {
		public CircleTextView lbl_search_icon;
		public TextView lbl_search_name;
	}

}
