/*
 * Shows past search keywords as a list, one TextView per row holding the entry's key. A row is
 * inflated from list_search_history_item only when no recycled view is offered. The TextView is
 * cached in a Holder stored as the view's tag, so reuse skips findViewById.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.dto.HistorySearchKeyDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter<HistorySearchKeyDTO> {
	private LayoutInflater mInflater;
			
	public SearchHistoryAdapter(Context context, List<HistorySearchKeyDTO> values) {
		super(context, R.layout.list_search_history_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.list_search_history_item, parent, false);
        	holder = new Holder();
        	holder.lbl_search_history_key = (TextView)convertView.findViewById(R.id.lbl_search_history_key);       	
            convertView.setTag(holder);
        } else {
        	holder = (Holder)convertView.getTag();
        }
        HistorySearchKeyDTO item = getItem(position);
        // Relies on every entry in the list being non-null, because getKey is called directly on
        // it.
        holder.lbl_search_history_key.setText(item.getKey());
        
        return convertView;
    }

	 class Holder {  
	        public TextView lbl_search_history_key;
	        
	 }
}
