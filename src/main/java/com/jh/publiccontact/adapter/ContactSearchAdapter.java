/*
 * Supplies search result rows to a list view from SearchItem objects, building each row from the
 * cc_contact_search_item layout. getView picks one of five row styles from the item's belongGroup
 * and isMore values. For each style it sets the visibility of every child view, since a recycled
 * row keeps whatever the previous item set. The rows live in a private list filled by the
 * constructor and replaced wholesale by notifyDataSetChanged(List), which then asks the list view
 * to redraw.
 */
package com.jh.publiccontact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.ImageFactory;
import com.jh.common.image.ImageLoader;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.util.ContactComparatorByDistance;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchAdapter extends BaseAdapter{

	private Context context; 
	
	/**
	 * Adapter-owned list. Callers' lists are copied in with addAll, so later changes to the
	 * caller's list appear only after notifyDataSetChanged(List).
	 */
	private ArrayList<SearchItem> contacts = new ArrayList<SearchItem>();
	
	private ContactComparatorByDistance distanceComparator;
	
	
	
	public static final int CLEAR_ADD = 1;
	
	public static final int ADD = 2;
	
    public ContactSearchAdapter(Context context, List<SearchItem> contacts2){
    	this.context = context;
    	distanceComparator = new ContactComparatorByDistance();
    	this.contacts.clear();
    	this.contacts.addAll(contacts2);
    }
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up once per inflated row and kept in a ViewHolder stored as the
		// row's tag, so reused rows skip findViewById.
		ViewHolder holder = null;
		if (convertView == null) {// 不存在则填充
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.cc_contact_search_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.message_center_message);
			holder.headPic = (ImageView) convertView.findViewById(R.id.message_center_head);
			holder.headText = (TextView) convertView.findViewById(R.id.tv_header);
			holder.time = (TextView) convertView.findViewById(R.id.message_center_date);
			holder.title = (TextView) convertView.findViewById(R.id.message_center_message_name);
			holder.more = (TextView) convertView.findViewById(R.id.more);
			convertView.setTag(holder);
		} else {
			//复用view
			holder = (ViewHolder) convertView.getTag();
		}
		SearchItem item = (SearchItem) contacts.get(position);
		String headPic = item.getHeadPic();
		String title = item.getTitle();
		String time = item.getTime();
		String content = item.getContent();
		String belongGroup = item.getBelongGroup();
		boolean isMore = item.isMore();
		SpannableStringBuilder ssb = item.getmSpannableStringBuilder();
		// No group and no "more" flag gives a title-only row in larger grey text, with every other
		// view hidden.
		if(TextUtils.isEmpty(belongGroup) && !isMore){
			holder.title.setText(title);
			holder.content.setVisibility(View.GONE);
			holder.headPic.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.title.setVisibility(View.VISIBLE);
			holder.headText.setVisibility(View.GONE);
			holder.title.setTextSize(18);
			holder.title.setTextColor(Color.parseColor("#333333"));
			holder.more.setVisibility(View.GONE);
		}else{
			// "好友" rows show the highlighted title from the SpannableStringBuilder and a loaded
			// avatar, falling back to cc_contact_nopic.
			if("好友".equals(belongGroup) && !isMore){
				if (ssb != null){
					holder.title.setText(ssb);
				}
				holder.more.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
				holder.headPic.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setTextSize(16);
				holder.headText.setVisibility(View.GONE);
				holder.title.setTextColor(Color.BLACK);
				ImageLoader.load(context,holder.headPic, headPic, R.drawable.cc_contact_nopic);
			}else if ("组织成员".equals(belongGroup) && !isMore){
				if (ssb != null){
					holder.title.setText(ssb);
				}
				holder.content.setVisibility(View.GONE);
				holder.more.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setTextSize(16);
				holder.title.setTextColor(Color.BLACK);
				// Without an avatar url, the last character of the title stands in as a text
				// avatar; for example, a title of "张三" shows "三".
				if(TextUtils.isEmpty(headPic) ){
					holder.headText.setVisibility(View.VISIBLE);
					holder.headPic.setVisibility(View.GONE);
					holder.headText.setText(title.substring(title.length()-1));
				}else{
					holder.headText.setVisibility(View.GONE);
					holder.headPic.setVisibility(View.VISIBLE);
					ImageLoader.load(context,holder.headPic, headPic, R.drawable.cc_contact_nopic);
				}
			}else if(!TextUtils.isEmpty(belongGroup) && isMore){
				holder.more.setVisibility(View.VISIBLE);
				holder.content.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
				holder.headText.setVisibility(View.GONE);
				holder.more.setText(title);
				holder.more.setTextSize(18);
				holder.headPic.setVisibility(View.GONE);
			} else {
				holder.title.setTextSize(16);
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(title);
				holder.content.setVisibility(View.VISIBLE);
				holder.headPic.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.VISIBLE);
				// The highlighted text, when present, replaces the plain content in the content
				// line.
				if (ssb != null){
					holder.content.setText(ssb);
				} else {
					holder.content.setText(content);
				}
				holder.headText.setVisibility(View.GONE);
				holder.more.setVisibility(View.GONE);
				holder.time.setText(time);
				// "讨论组沟通消息" rows treat headPic as a local path decoded by ImageFactory. Other rows
				// pass it to ImageLoader with cc_contact_nopic as the placeholder.
				if(belongGroup.equals("讨论组沟通消息")){
					Bitmap bitmap = ImageFactory.getBitmapByPath(headPic);
					holder.headPic.setImageBitmap(bitmap);
				}else{
					ImageLoader.load(context,holder.headPic, headPic, R.drawable.cc_contact_nopic);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView more;
		TextView content;
		TextView time;
		TextView headText;
		ImageView headPic;
		
	}

	/**
	 * Replaces every row with the given list, then calls BaseAdapter's no-argument
	 * notifyDataSetChanged so the list view redraws.
	 */
	public void notifyDataSetChanged(List<SearchItem> contacts2) {
		contacts.clear();
		contacts.addAll(contacts2);
		this.notifyDataSetChanged();
	}

}
