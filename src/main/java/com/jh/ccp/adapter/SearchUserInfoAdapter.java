/*
 * Backs a search-result list whose rows are IShowInSearch items, either users or departments. The
 * adapter keeps its own copy of the items, and updateListView swaps in a new result set plus the
 * search text, then redraws. getView inflates or recycles a contact row and setAdapterData fills
 * it. setListener then stores the item on the row, so the shared OnClickListener can hand it to
 * the item-click callback that the owner must register.
 */
package com.jh.ccp.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ccp.activity.SearchUserInfoActivity;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.view.HeaderView;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SearchUserInfoAdapter extends BaseAdapter{

	/**
	 * Owned copy: the constructor and updateListView copy entries in, so later changes to the
	 * caller's list are not seen until the next update.
	 */
	private List<IShowInSearch> inSearchs=new ArrayList<IShowInSearch>();
	private Context mContext;
	/**
	 * One listener instance serves every row and finds its item through the keyed tag set in
	 * setListener.
	 */
	private OnClickListener clickListener = new OnClickListener();
	/**
	 * Fixed at construction; decides for every row whether the selection checkbox is shown.
	 */
	private boolean isShowCheckBox = false;
	
	private SearchUserInfoActivity.OnUserItemClickListener mItemClickListener;
	
	/**
	 * Null until updateListView runs, so rows show plain names until a non-empty search text is
	 * passed.
	 */
	private String searchStr;
	public SearchUserInfoAdapter(Context context,
			List<IShowInSearch> inSearchs,boolean isShowCheckBox) {
		super();
		this.mContext = context;
		this.inSearchs.clear();
		this.inSearchs.addAll(inSearchs);
		this.isShowCheckBox = isShowCheckBox;
	}
	


	public SearchUserInfoActivity.OnUserItemClickListener getmItemClickListener() {
		return mItemClickListener;
	}
	public void setmItemClickListener(SearchUserInfoActivity.OnUserItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	
	public void updateListView(List<IShowInSearch> inSearchs,String searchStr){
		this.searchStr=searchStr;
		if(this.inSearchs!=null){
		this.inSearchs.clear();
		  this.inSearchs.addAll(inSearchs);
		}
		 notifyDataSetChanged();
		}
	@Override
	public int getCount() {
		return inSearchs == null ? 0 : inSearchs.size(); 
	}

	@Override
	public IShowInSearch getItem(int position) {
		// Returns null only for an empty list; a position outside a non-empty list throws from
		// List.get.
		return (inSearchs == null || inSearchs.size() == 0) ? null : inSearchs.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The phone button and tag area are hidden once at inflation and no later code shows
			// them, so recycled rows stay hidden too.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_contacts, null);
			holder.hvHeader = (HeaderView) convertView.findViewById(R.id.header_view);
			holder.header_layout=(RelativeLayout) convertView.findViewById(R.id.header_layout);
			holder.btnTel = (ImageButton) convertView.findViewById(R.id.btn_phone);
			holder.btnTel.setVisibility(View.GONE);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tvTag = (LinearLayout) convertView.findViewById(R.id.tag);
			holder.tvTag.setVisibility(View.GONE);
			holder.chbSelect = (CheckBox) convertView.findViewById(R.id.chb_select);
			// The untyped tag holds the ViewHolder, while setListener uses a tag keyed by the
			// layout id, so the two do not overwrite each other.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IShowInSearch model = getItem(position); 
		if (model != null) {
			setAdapterData(holder, position, model);
			setListener(convertView, model);
		}else{
			// A recycled row would otherwise keep its old click listener and a stale model tag.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	private void setAdapterData(ViewHolder holder, int position, final IShowInSearch model) {
		String name = model.getName().toString();
		holder.tvName.setText(name);
		// The highlighted text replaces the plain name only while a search text is set and the
		// item supplies a builder.
		if(!TextUtils.isEmpty(searchStr)){
			SpannableStringBuilder builder=model.getSpannableStringBuilder();
			if(builder!=null){
				holder.tvName.setText(builder);
			}
		}
		if(model instanceof UserInfoDTO){
			 if(TextUtils.isEmpty(model.getHeaderIcon())){
			 	if(TextUtils.isEmpty(model.getRealName())){//虚拟用户
			 		holder.hvHeader.setImageResource(R.drawable.ic_contact_picture);
			 		holder.hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			 	}else{
			 		holder.hvHeader.setImageResource(model.getHeaderIcon(), model.getName());
			 	}
			}else {
				holder.hvHeader.setImageResource(model.getHeaderIcon(), model.getName());
			}
		}else if(model instanceof DeptInfoDTO){
			holder.hvHeader.setImageResId(null, R.drawable.bumentouxiang);
		}
		
		// Items with id "-1" show no avatar area, and OnClickListener also ignores clicks on them.
		if(model.getItemId().equals("-1")){
		    holder.header_layout.setVisibility(View.GONE);
		}else{
		    holder.header_layout.setVisibility(View.VISIBLE);
		}
		
		if(isShowCheckBox){
			holder.chbSelect.setVisibility(View.VISIBLE);
			holder.chbSelect.setChecked(model.isChecked());
		}else{
			holder.chbSelect.setVisibility(View.GONE);
		}
	}
	private void setListener(View convertView, IShowInSearch model) {
		convertView.setTag(R.layout.item_list_contacts, model);
		convertView.setOnClickListener(clickListener);
	}
	
	class ViewHolder {
		HeaderView hvHeader;
		TextView tvName;
		LinearLayout tvTag;
		ImageButton btnTel;
		CheckBox chbSelect;
		RelativeLayout header_layout;
	}

	class OnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Reads the model stored by setListener; mItemClickListener must be set before any row
			// with another id is clicked, since it is called without a null check.
			IShowInSearch model = (IShowInSearch) v.getTag(R.layout.item_list_contacts);
			if(!model.getItemId().equals("-1")){
				mItemClickListener.onUserInfoClick(model);
			}
		}
		
	}

}
