/*
 * Lists search suggestions, each row showing a key and, when it is not negative, its result count.
 * setData swaps the whole list through ArrayAdapter's own storage. getView reuses recycled rows
 * through a Holder kept in the view tag, inflating list_search_hint_item only when no view is
 * offered.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.dto.SearchHintDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SearchHintAdapter extends ArrayAdapter<SearchHintDTO>{

	private LayoutInflater mInflater;
	
	public SearchHintAdapter(Context context, List<SearchHintDTO> values) {
		super(context, R.layout.list_search_hint_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	/**
	 * Replaces every current hint with the given list, then asks attached views to redraw.
	 */
	public void setData(List<SearchHintDTO> values){
		clear();
		addAll(values);
		notifyDataSetChanged();
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.list_search_hint_item, parent, false);
        	holder = new Holder();
        	holder.lbl_search_hint_key = (TextView)convertView.findViewById(R.id.lbl_search_hint_key); 
        	holder.lbl_search_hint_count = (TextView)convertView.findViewById(R.id.lbl_search_hint_count);
            convertView.setTag(holder);
        } else {
        	holder = (Holder)convertView.getTag();
        }
        SearchHintDTO item = getItem(position);	    
        holder.lbl_search_hint_key.setText(item.getSearch_key());
        // A negative result count hides the count label, while 0 and above show the number.
        // Visibility is set in both branches, so a recycled row that hid the label shows it again.
        if (item.getResultCount() < 0){
        	holder.lbl_search_hint_count.setVisibility(View.GONE);
        } else{
	        holder.lbl_search_hint_count.setVisibility(View.VISIBLE);
	        holder.lbl_search_hint_count.setText(String.valueOf(item.getResultCount()));
        }
        return convertView;
    }

	 class Holder {  
	        public TextView lbl_search_hint_key;
	        public TextView lbl_search_hint_count;
	 }
}
