/*
 * Shows hot search keywords as a list, with one TextView per row holding the entry's key. A row is
 * inflated from list_hot_key_item only when no recycled view is offered. The found TextView is
 * kept in a Holder stored as the view's tag, so later binds skip findViewById.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jh.search.dto.HotKeyWordDTO;
import com.pelmedor.commonlib.R;

import java.util.List;

public class HotKeyAdapter extends ArrayAdapter<HotKeyWordDTO> {
	private LayoutInflater mInflater;
			
	public HotKeyAdapter(Context context, List<HotKeyWordDTO> values) {
		super(context, R.layout.list_hot_key_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.list_hot_key_item, parent, false);
        	holder = new Holder();
        	holder.lbl_hot_key_item = (TextView)convertView.findViewById(R.id.lbl_hot_key_item);       	
            convertView.setTag(holder);
        } else {
        	holder = (Holder)convertView.getTag();
        }
        HotKeyWordDTO item = getItem(position);
        // Relies on every entry in the list being non-null, because getKey is called directly on
        // it.
        holder.lbl_hot_key_item.setText(item.getKey());
        
        return convertView;
    }

	 class Holder {  
	        public TextView lbl_hot_key_item;
	        
	 }
}
