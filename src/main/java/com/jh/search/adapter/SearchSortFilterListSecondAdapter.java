/*
 * Adapter for the second level of a filter, where each MainPartListSecondItem is either a plain
 * named option or, when its type is "1", a pair of text fields for a range. Touching a field
 * selects that row, records which field was touched, and passes the item to the
 * ISearchFilterCacheOperating callback. The redraw that the selection triggers then puts focus
 * back on that field. Typing runs through FilterInputTextWatcher into appendInputValue, which
 * rewrites the item's value and display name from the two fields. The start field is stored under
 * key "m" and the end field under "l".
 */
package com.jh.search.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.interfaces.ISearchFilterCacheOperating;
import com.jh.search.utils.SearchHelper;
import com.jh.search.utils.ThemeSkinUtils;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.Map;

public class SearchSortFilterListSecondAdapter extends ArrayAdapter<MainPartListSecondItem> {

	private LayoutInflater mInflater;
	/**
	 * Position and view id of the last touched range field, kept so that getView can restore focus
	 * after notifyDataSetChanged rebinds the rows; -1 means no field has been touched yet.
	 */
	private int mInputFoucsPosition=-1;
	private int mInputFoucsId=-1;
	
	private ISearchFilterCacheOperating mCache;

	public SearchSortFilterListSecondAdapter(Context context,
			List<MainPartListSecondItem> values,ISearchFilterCacheOperating cache) {
		super(context, R.layout.list_serach_sort_filter_list_second_item, values);
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		this.mCache=cache;
	
	}

	/**
	 * Leaves only the item at position selected, then redraws.
	 */
	public void changeSelected(int position) {
		for (int i = 0; i < getCount(); i++) {
			getItem(i).setSelected(false);
		}
		getItem(position).setSelected(true);
		
		
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_serach_sort_filter_list_second_item, parent, false);
			holder = new Holder();
			holder.linear_filter_input=(LinearLayout)convertView.findViewById(R.id.linear_filter_input);
			holder.txt_filter_input_start=(EditText)convertView.findViewById(R.id.txt_filter_input_start);
			holder.txt_filter_input_end=(EditText)convertView.findViewById(R.id.txt_filter_input_end);
			
			holder.lbl_filter_list_second_name = (TextView) convertView.findViewById(R.id.lbl_filter_list_second_name);
			holder.img_filter_list_second_icon = (ImageView) convertView.findViewById(R.id.img_filter_list_second_icon);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		MainPartListSecondItem secondItem = getItem(position);
		
		// The type is compared as a string, so it must be exactly "1" for the range fields; any
		// other value shows the name label.
		if(secondItem.getSecondItemType().equals("1")){
			holder.linear_filter_input.setVisibility(View.VISIBLE);
			holder.lbl_filter_list_second_name.setVisibility(View.GONE);
			holder.txt_filter_input_start.removeTextChangedListener(holder.startWatcher);
			holder.txt_filter_input_end.removeTextChangedListener(holder.endWatcher);

		
			// ParseFiltValue may return null, and each of the two keys is applied only when it is
			// present.
			if(!TextUtils.isEmpty(secondItem.getSecondItemValue())){
				Map<String,String> filtRange=SearchHelper.ParseFiltValue(secondItem.getSecondItemValue());
				if(filtRange!=null){
					if(filtRange.get("m")!=null){
						holder.txt_filter_input_start.setText(filtRange.get("m"));
					}
					
					if(filtRange.get("l")!=null){
						holder.txt_filter_input_end.setText(filtRange.get("l"));
					}
					
				
				}
				
			}
			
			
			// The previous watchers are removed before setText above, and new ones for this
			// position are added here, so a recycled EditText only ever holds one watcher.
			holder.startWatcher = new FilterInputTextWatcher("m",position);
			holder.endWatcher = new FilterInputTextWatcher("l",position);
			holder.txt_filter_input_start.addTextChangedListener(holder.startWatcher);
			holder.txt_filter_input_end.addTextChangedListener(holder.endWatcher);

			// A new listener is made on each bind and captures the current item and position, so a
			// recycled view reports the row it now shows.
			holder.txt_filter_input_start.setOnTouchListener(new FilterInputOnTouchListener(secondItem, position));
			holder.txt_filter_input_end.setOnTouchListener(new FilterInputOnTouchListener(secondItem, position));
			
			// Only the row that was touched gets focus back, and only in the field with the stored
			// id.
			if(mInputFoucsPosition!=-1 && mInputFoucsPosition==position){
				View tempV=convertView.findViewById(mInputFoucsId);
				if((tempV instanceof EditText)){
					tempV.clearFocus();
					tempV.requestFocus(((EditText)tempV).getText().toString().length());
				}
		     
			}
	
		}else{
			holder.lbl_filter_list_second_name.setVisibility(View.VISIBLE);
			holder.linear_filter_input.setVisibility(View.GONE);
			
			holder.lbl_filter_list_second_name.setText(secondItem.getSecondItemName());
		}
		
		// Selected rows are styled through ThemeSkinUtils; unselected rows reset the label color
		// and hide the icon with INVISIBLE, which keeps its space.
		if (secondItem.isSelected()) {
			ThemeSkinUtils.getThemeId(getContext(), holder.lbl_filter_list_second_name);
			ThemeSkinUtils.getThemeIds(getContext(), holder.img_filter_list_second_icon);

			holder.img_filter_list_second_icon.setVisibility(View.VISIBLE);

		} else {
			holder.lbl_filter_list_second_name.setTextColor(getContext().getResources().getColor(R.color.search_sort_font_color));
			holder.img_filter_list_second_icon.setVisibility(View.INVISIBLE);

		}

		return convertView;
	}

	class Holder {
		public TextView lbl_filter_list_second_name;
		public ImageView img_filter_list_second_icon;
		
		public EditText txt_filter_input_start;
		public EditText txt_filter_input_end;
		public LinearLayout linear_filter_input;
		public FilterInputTextWatcher startWatcher;
		public FilterInputTextWatcher endWatcher;

	}
	
	
	private class FilterInputOnTouchListener implements View.OnTouchListener {
		private MainPartListSecondItem mItem;
		private int mPosition;

		public FilterInputOnTouchListener(MainPartListSecondItem item, int position) {
			mItem = item;
			mPosition = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Acting only on ACTION_UP gives one selection per tap, and returning false lets the
			// EditText still handle the touch for its cursor and keyboard.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mInputFoucsPosition = mPosition;
				mInputFoucsId=v.getId();
				changeSelected(mPosition);
				mCache.cacheOperating(mItem, SearchSortFilterListSecondAdapter.this);
			}

			return false;
		}

	}

	private class FilterInputTextWatcher implements TextWatcher {

		private int mPosition;
		private String mType;

		public FilterInputTextWatcher(String type, int position) {
			mType = type;
			mPosition = position;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This fires on every keystroke, so the item's value and name stay in step with the
			// field's text.
			appendInputValue(mType, s, mPosition);
		}

	}

	/**
	 * Rebuilds the stored value from both fields. For example, if ParseFiltValue gives {m=5} and
	 * the end field now reads 20, the map becomes {m=5, l=20}, the value becomes "l20m5" and the
	 * name becomes "5-20".
	 */
	private void appendInputValue(String type, CharSequence s, int position) {
		MainPartListSecondItem secondItem = getItem(position);

		Map<String,String> map= SearchHelper.ParseFiltValue(secondItem.getSecondItemValue());

		StringBuilder sbValue = new StringBuilder();
		if(map!=null){
			map.put(type, s.toString());
			if(!TextUtils.isEmpty(map.get("l"))){
				sbValue.append("l");
				sbValue.append(map.get("l"));

			}
			if(!TextUtils.isEmpty(map.get("m"))){
				sbValue.append("m");
				sbValue.append(map.get("m"));

			}
		}else{
		  // When ParseFiltValue returns null, only the field just edited is kept, as its type
		  // followed by its text, for example "m5".
		  sbValue.append(type);
          sbValue.append(s);
		}
		
	

		secondItem.setSecondItemValue(sbValue.toString());
		StringBuilder sbName = new StringBuilder();
		if(map!=null){
				if(!TextUtils.isEmpty(map.get("m"))){
					sbName.append(map.get("m"));
					sbName.append("-");
				}
				if(!TextUtils.isEmpty(map.get("l"))){
					sbName.append(map.get("l"));
				}
			
		}else{
			sbName.append(s);
		}
		String name=sbName.toString();
		// With only a start value the name is built as "5-", so the trailing dash is dropped to
		// give "5".
		if(name.endsWith("-")){
			name = name.substring(0, name.length() - 1);
		}
		
		secondItem.setSecondItemName(name);
	}

}
