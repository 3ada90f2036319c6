/*
 * A filter panel that lets the user toggle flat filter chips in a horizontal list, or open a
 * filter group from a vertical list and pick from its second-level options, which can lead into
 * deeper layers. Chip clicks and confirmed group choices collect into two selection lists.
 * Confirming at the top layer joins both lists into one filter string, passes it to the callback
 * and posts it as an event tagged with the tag given to setData. A layer counter tracks drill
 * depth. Two maps keyed by group id record, per layer, the picked option and the adapter that
 * showed it, so going back can restore a layer.
 */
package com.jh.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.eventControler.EventControler;
import com.jh.search.adapter.SearchSortFilterContentAdapter;
import com.jh.search.adapter.SearchSortFilterListAdapter;
import com.jh.search.adapter.SearchSortFilterListSecondAdapter;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.event.SearchFilterCancelEvent;
import com.jh.search.event.SearchFilterConfirmEvent;
import com.jh.search.interfaces.ISearchFilterCacheOperating;
import com.jh.search.task.callback.ISearchFilterCallBack;
import com.jh.search.utils.SearchHelper;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ISearchFilterCacheOperating; cacheOperating is called from the second-list click
 * handler, and this view is also handed to each second-level adapter it creates.
 */
public class SearchSortFilterView extends LinearLayout implements ISearchFilterCacheOperating{

	private View layoutView;
	private TextView lbl_filter_cancel;
	private ImageView img_filter_back;
	private TextView lbl_search_filter_title;
	private TextView lbl_filter_confim;
	private HorizontalListView list_search_filter_content;
	private ListView list_search_filter_list;
	private ListView list_search_filter_second_list;
	private TextView btn_clear_search_filter;
	
	private SearchSortFilterContentAdapter mSSFCAdapter;
	private SearchSortFilterListAdapter mSSFLAdapter;
	/**
	 * Group id to (layer number to the option picked at that layer); an entry at a layer is
	 * replaced by each later pick there.
	 */
	private Map<String,Map<Integer,MainPartListSecondItem>> mOperatingPath;
	/**
	 * Same keys as mOperatingPath, holding the adapter that was showing the list when the option
	 * at that layer was picked.
	 */
	private Map<String,Map<Integer,SearchSortFilterListSecondAdapter>> mOperatingAdapterPath;
	/**
	 * 0 means the top-level lists are showing; opening a group makes it 1, and each drill into a
	 * next layer adds one more.
	 */
	private int mCacheLayer=0;
	
	private String Tag;
	private ChildItem mChildItem;
	private MainPartListItem mCurrentPartListItem;
	private ISearchFilterCallBack mCallBack;
	/**
	 * Chips in the order they were switched on; switching one off removes it again.
	 */
	private List<MainPartItem> mSelectedFilterContent;
	/**
	 * Groups whose option was confirmed, each held once; a later confirm only overwrites the value
	 * stored on the group.
	 */
	private List<MainPartListItem> mSelectedFilterListContent;
	public SearchSortFilterView(Context context) {
		super(context);
		init();
	}

	public SearchSortFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchSortFilterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * childItem must not be null because its name is read at once for the title. An adapter is
	 * only replaced when the new list has entries, so an empty or null list leaves the previous
	 * adapter showing.
	 */
	public void setData(String tag,MainItem item,ChildItem childItem,ISearchFilterCallBack callback){
		Tag = tag;
		mChildItem = childItem;
		mCallBack = callback;
		lbl_search_filter_title.setText(mChildItem.getName());
		if(item.getPartitems() != null && item.getPartitems().size() > 0){
			mSSFCAdapter = new SearchSortFilterContentAdapter(getContext(), item.getPartitems());
			list_search_filter_content.setAdapter(mSSFCAdapter);
		}
		if(item.getPartlistitems() != null && item.getPartlistitems().size() >0 ){
			mSSFLAdapter = new SearchSortFilterListAdapter(getContext(),item.getPartlistitems());
			list_search_filter_list.setAdapter(mSSFLAdapter);
		}
	}
	
	/**
	 * Only the tracking collections and the current group are renewed; mCacheLayer and the
	 * selected flags stored on the items stay as they are, and the adapters are just asked to
	 * redraw.
	 */
	public void clearCache() {
		mCurrentPartListItem = null;
		mOperatingPath = new HashMap<String, Map<Integer,MainPartListSecondItem>>();
		mOperatingAdapterPath = new HashMap<String, Map<Integer,SearchSortFilterListSecondAdapter>>();
		mSelectedFilterContent = new ArrayList<MainPartItem>();
		mSelectedFilterListContent = new ArrayList<MainPartListItem>();
		if(mSSFCAdapter!=null)
			mSSFCAdapter.notifyDataSetChanged();
		if(mSSFLAdapter!=null)
			mSSFLAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The collections are created before the views and listeners so every handler finds them
	 * non-null.
	 */
	private void init(){
		mCacheLayer=0;
		mSelectedFilterContent = new ArrayList<MainPartItem>();
		mSelectedFilterListContent = new ArrayList<MainPartListItem>();
		mOperatingPath = new HashMap<String, Map<Integer,MainPartListSecondItem>>();
		mOperatingAdapterPath = new HashMap<String, Map<Integer,SearchSortFilterListSecondAdapter>>();
		initView();
		initListener();
	}
	
	private void initView(){
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// With attachToRoot true, inflate returns this LinearLayout itself, so the layout params
		// below are set on this view.
		layoutView = layoutInflater.inflate(R.layout.search_sort_filter_view, this,true);
		layoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		lbl_filter_cancel = (TextView) layoutView.findViewById(R.id.lbl_filter_cancel);
		img_filter_back = (ImageView) layoutView.findViewById(R.id.img_filter_back);
		lbl_search_filter_title = (TextView) layoutView.findViewById(R.id.lbl_search_filter_title);
		lbl_filter_confim = (TextView) layoutView.findViewById(R.id.lbl_filter_confim);
		list_search_filter_content = (HorizontalListView) layoutView.findViewById(R.id.list_search_filter_content);
		list_search_filter_list = (ListView) layoutView.findViewById(R.id.list_search_filter_list);
		list_search_filter_second_list = (ListView) layoutView.findViewById(R.id.list_search_filter_second_list);
		btn_clear_search_filter = (TextView) layoutView.findViewById(R.id.btn_clear_search_filter);
	}
	
	private void initListener(){
		lbl_filter_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				filterCancel();
			}
		});
		img_filter_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				filterGoBack();
			}
		});
		lbl_filter_confim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				filterConfirm();
			}
		});
		list_search_filter_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's selected flag and mSelectedFilterContent are kept in step; removal
				// relies on the item's equals.
				SearchSortFilterContentAdapter adapter = (SearchSortFilterContentAdapter) parent.getAdapter();
				MainPartItem item = adapter.getItem(position);
				if(item.isSelected()){
					item.setSelected(false);
					mSelectedFilterContent.remove(item);
				}else{
					item.setSelected(true);
					mSelectedFilterContent.add(item);
				}
				adapter.notifyDataSetChanged();
			}
		});
		list_search_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchSortFilterListAdapter adapter = (SearchSortFilterListAdapter) parent.getAdapter();
				MainPartListItem item = adapter.getItem(position);
				showSecondFilterList(item);
			}
		});
		list_search_filter_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				SearchSortFilterListSecondAdapter adapter = (SearchSortFilterListSecondAdapter) parent.getAdapter();
				MainPartListSecondItem item = adapter.getItem(position);
				adapter.changeSelected(position);
				cacheOperating(item,adapter);
				// Items of type "1" never drill deeper, even if they report a next layer; other
				// items go down a layer only when isSecondHaveNext is true. The pick is recorded
				// at the current layer before the layer count changes.
				if(!item.getSecondItemType().equals("1")&&item.isSecondHaveNext())
					showNextLayerFilter(item,adapter);
			}
		});
		btn_clear_search_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				filterClear();
			}
		});
	}

	
	/**
	 * Moves from layer 0 to 1 and shows the group's options. Each option's selected flag is
	 * rebuilt from the option this group last confirmed, compared with equals; if the group has
	 * none, all flags are cleared. A fresh adapter is built on every open.
	 */
	private void showSecondFilterList(MainPartListItem item){
		//切换ListView显示
		mCacheLayer++;
		mCurrentPartListItem = item;
		MainPartListSecondItem tempSecondItem=mCurrentPartListItem.getSelectedSecondItem();
		if(tempSecondItem!=null){
			for(MainPartListSecondItem mpl : item.getPartListSecondItems()){
				if(mpl.equals(tempSecondItem))
					mpl.setSelected(true);
				else
					mpl.setSelected(false);
			}
		}else{
			for(MainPartListSecondItem mpl : item.getPartListSecondItems()){
				mpl.setSelected(false);
			}
		}
		SearchSortFilterListSecondAdapter secondAdapter=new SearchSortFilterListSecondAdapter(getContext(), item.getPartListSecondItems(), SearchSortFilterView.this);
		list_search_filter_second_list.setAdapter(secondAdapter);

		lbl_search_filter_title.setText(mCurrentPartListItem.getPartListName());
		lbl_filter_cancel.setVisibility(View.GONE);
		img_filter_back.setVisibility(View.VISIBLE);
		list_search_filter_second_list.setVisibility(View.VISIBLE);
		// The per-group maps are created only once, so layers recorded during an earlier visit to
		// this group remain, and cacheOperating can always find a map for the current group.
		if(mOperatingPath.get(mCurrentPartListItem.getPartListId())==null)
			mOperatingPath.put(mCurrentPartListItem.getPartListId(),new HashMap<Integer, MainPartListSecondItem>());
		if(mOperatingAdapterPath.get(mCurrentPartListItem.getPartListId())==null)
			mOperatingAdapterPath.put(mCurrentPartListItem.getPartListId(), new HashMap<Integer, SearchSortFilterListSecondAdapter>());
	}
	
	@Override
	public void cacheOperating(MainPartListSecondItem item,SearchSortFilterListSecondAdapter adapter) {
		// Needs showSecondFilterList to have run first, because it reads mCurrentPartListItem and
		// the maps created there. Picking twice on one layer keeps only the last item and adapter.
		mOperatingPath.get(mCurrentPartListItem.getPartListId()).put(mCacheLayer,item);
		mOperatingAdapterPath.get(mCurrentPartListItem.getPartListId()).put(mCacheLayer,adapter);
	}
	
	/**
	 * Only the layer count and the title change here. For example, picking an item with a next
	 * layer while on layer 1 moves to layer 2 and shows that item's name as the title.
	 */
	private void showNextLayerFilter(MainPartListSecondItem item,SearchSortFilterListSecondAdapter adapter){
		//进入下一层筛选并显示其标题
		mCacheLayer++;
		lbl_search_filter_title.setText(item.getSecondItemName());
	}
	
	/**
	 * Only delegates to the callback; the local selection lists and flags are left untouched.
	 */
	private void filterClear(){
		//通知回调清空筛选
		if(mCallBack!=null)
			mCallBack.filterClear();
	}
	
	/**
	 * The callback is told first, then the cancel event carrying Tag is posted.
	 */
	private void filterCancel(){
		//隐藏键盘，并发送消息
		hideKeyboard();
		if(mCallBack!=null)
			mCallBack.filterCancel();
		SearchFilterCancelEvent event = new SearchFilterCancelEvent(Tag);
		EventControler.getDefault().post(event);
	}
	
	/**
	 * Steps back one layer. Reaching 0 restores the top-level view. Otherwise the title and
	 * adapter come from what was recorded at the new layer; for example, going back from 2 to 1
	 * shows the name of the option picked on layer 1 and the adapter recorded with it.
	 */
	private void filterGoBack(){
		hideKeyboard();
		mCacheLayer--;
		if(mCacheLayer == 0){
			//切换ListView显示
			lbl_search_filter_title.setText(mChildItem.getName());
			lbl_filter_cancel.setVisibility(View.VISIBLE);
			img_filter_back.setVisibility(View.GONE);
			list_search_filter_second_list.setVisibility(View.GONE);
		}else{
			//切换adapter
			lbl_search_filter_title.setText(mOperatingPath.get(mCurrentPartListItem.getPartListId()).get(mCacheLayer).getSecondItemName());
			list_search_filter_second_list.setAdapter(mOperatingAdapterPath.get(mCurrentPartListItem.getPartListId()).get(mCacheLayer));
		}
	}
	
	/**
	 * At layer 0 this sends the combined filter string. Deeper in, it checks the option picked on
	 * the current layer and, if it is valid, stores it on the group and returns to the top.
	 */
	private void filterConfirm(){
		hideKeyboard();
		if(mCacheLayer == 0){
			final String filt_type = buildFiltType();//生成扩展字段
			if(mCallBack!=null){	
				mCallBack.filterComfirm(filt_type);
			}
			SearchFilterConfirmEvent event = new SearchFilterConfirmEvent(Tag);
			event.setFilt_type(filt_type);
			EventControler.getDefault().post(event);
		}else{
			MainPartListSecondItem lastItem= mOperatingPath.get(mCurrentPartListItem.getPartListId()).get(mCacheLayer);
			// No option has been picked on this layer yet.
			if(lastItem==null){
				BaseToastV.getInstance(getContext()).showToastShort(getResources().getString(R.string.toast_select_search_filter));
			}else{
				if(lastItem.getSecondItemType().equals("1")){
					if(TextUtils.isEmpty(lastItem.getSecondItemValue())){
						BaseToastV.getInstance(getContext()).showToastShort(getResources().getString(R.string.toast_input_search_filter));
						return;
					}
					// The value is split into a map read with keys "m" and "l". When both are
					// present, "l" must be strictly greater: m=10 with l=5 is rejected, and so is
					// m=10 with l=10. Integer.parseInt throws NumberFormatException if either part
					// is not an integer.
					Map<String, String>  mapValue = SearchHelper.ParseFiltValue(lastItem.getSecondItemValue());
					String minvalue = mapValue.get("m");
					String maxvalue = mapValue.get("l");
					if(!TextUtils.isEmpty(minvalue)&&!TextUtils.isEmpty(maxvalue))
						if(Integer.parseInt(maxvalue)<=Integer.parseInt(minvalue)){
							BaseToastV.getInstance(getContext()).showToastShort(getResources().getString(R.string.toast_input_search_filter_value_error));
							return;
						}
				}
				// Returns straight to the top layer, whatever the current depth.
				mCacheLayer=0;
				//切换ListView显示
				lbl_search_filter_title.setText(mChildItem.getName());
				lbl_filter_cancel.setVisibility(View.VISIBLE);
				img_filter_back.setVisibility(View.GONE);
				list_search_filter_second_list.setVisibility(View.GONE);
				//确认已确认项
				mCurrentPartListItem.setSelectedValueName(lastItem.getSecondItemName());
				mCurrentPartListItem.setSelectedValue(lastItem.getSecondItemValue());
				mCurrentPartListItem.setSelectedSecondItem(lastItem);
				if(!mSelectedFilterListContent.contains(mCurrentPartListItem))
					mSelectedFilterListContent.add(mCurrentPartListItem);
				// mSSFLAdapter is non-null here because the current group could only have been
				// opened from the list it feeds.
				mSSFLAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Chip types come first, each followed by ';', then each group as type,value followed by ';',
	 * and the last separator is dropped. For example, chips a and b plus group p with value v give
	 * "a;b;p,v". With both lists empty the result is "".
	 */
	private String buildFiltType(){
		String buildResult ="";
		if(mSelectedFilterContent.size() != 0||mSelectedFilterListContent.size()!=0){
			StringBuilder sb  = new StringBuilder();
			if(mSelectedFilterContent.size() > 0){
				for(MainPartItem item:mSelectedFilterContent){
					sb.append(item.getParttype());
					sb.append(";");
				}
			}
			if(mSelectedFilterListContent.size() > 0){
				for(MainPartListItem item:mSelectedFilterListContent){
					sb.append(item.getPartListType());
					sb.append(",");
					sb.append(item.getSelectedValue());
					sb.append(";");
				}
			}
			if(sb.length()>0)
				sb.deleteCharAt(sb.length() - 1);
			buildResult = sb.toString();
		}
		return buildResult;
	}
	private void hideKeyboard(){
		// The soft keyboard is hidden for this view's window, with no flags.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
