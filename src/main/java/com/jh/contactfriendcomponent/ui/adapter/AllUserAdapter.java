/*
 * Shows contacts as list rows with avatar, display name, gender icon and a VIP badge, reusing row
 * views through a ViewHolder stored as the view tag. getView fills each row from the contact at
 * that position, then queues a GetVipFlagTask whose callback shows or hides the badge later, only
 * if the holder still shows the same contact. The list passed to the constructor is the one
 * displayed, so changes to it show after the adapter is refreshed.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.image.ImageLoader;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.IGetVipFlagInfoCallback;
import com.jh.publiccontact.domain.VipFlagInfoDto;
import com.jh.publiccontact.task.GetVipFlagTask;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class AllUserAdapter extends BaseAdapter {
	
	private Context context;

	private ConcurrenceExcutor excutor;
	
	/**
	 * Replaced by the constructor's list, so this initial empty list is only used if no list is
	 * assigned.
	 */
	private ArrayList<ContactDTO> contacts = new ArrayList<ContactDTO>();
	
	/**
	 * Returns a shallow clone: callers can reorder or remove entries without touching the
	 * displayed list, but the ContactDTO objects are shared.
	 */
	public List<ContactDTO> getList(){
		return (List<ContactDTO>) contacts.clone();
	}
	
	public AllUserAdapter(Context context, List<ContactDTO> list,ConcurrenceExcutor excutor){
		this.context = context;
		// The list must be an ArrayList, since it is cast here, and the adapter holds that same
		// list rather than a copy.
		contacts = (ArrayList<ContactDTO>) list;
		this.excutor = excutor;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.cc_visitor_item_view, null);
			holder.mIvHeader = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.vTag = convertView.findViewById(R.id.tag);
			holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ContactDTO dto = contacts.get(position);
		
		// The section header view is hidden on every row; only the first row also sets its label
		// text.
		if(position==0){
			holder.vTag.setVisibility(View.GONE);
			holder.tvTag.setText("联系人");
		} else {
			holder.vTag.setVisibility(View.GONE);
		}
			
		//用户基本信息
		String nickName = dto.getName();
		String sex = dto.getSex();
		
		// The display name falls back from the contact name to the user account, then to the
		// anonymous-user label when both are empty.
		if(TextUtils.isEmpty(nickName)){
			nickName = dto.getUserAccount();
		}
		
		holder.name.setText(TextUtils.isEmpty(nickName) ? "匿名用户" : nickName);
		// The badge is hidden first so a recycled row does not show the previous contact's badge
		// while the lookup runs.
		holder.vipIcon.setVisibility(View.GONE);
		final ViewHolder mHolder = holder;
		// Records which contact this holder now shows; the callback compares by identity, so a
		// reply for an earlier contact on a reused row is dropped.
		holder.boundDto = dto;
		final ContactDTO boundDto = dto;
		ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);
		GetVipFlagTask task = new GetVipFlagTask(context,dto.getUserid(), new IGetVipFlagInfoCallback() {
			
			// The holder may have been recycled for another row by the time this runs, so a late
			// reply is ignored unless the holder still shows the same contact.
			@Override
			public void getVipFlagInfo(VipFlagInfoDto dto) {
				if (dto != null && mHolder.boundDto == boundDto) {
					// A URL that is empty or the literal text "null" hides the badge instead of
					// loading an image.
					if(!TextUtils.isEmpty(dto.getImgUrl()) && !"null".equals(dto.getImgUrl())){					
						ImageLoader.load(context, mHolder.vipIcon, dto.getImgUrl(), 0);
						mHolder.vipIcon.setVisibility(View.VISIBLE);
					}else{
						mHolder.vipIcon.setVisibility(View.GONE);
					}
				}
			}
		});
		excutor.addTask(task);
		if("男".equals(sex)){
			holder.sex.setVisibility(View.VISIBLE);
			holder.sex.setImageResource(R.drawable.cc_ic_male);
		} else if("女".equals(sex)){
			holder.sex.setVisibility(View.VISIBLE);
			holder.sex.setImageResource(R.drawable.cc_ic_female);
		} else if(TextUtils.isEmpty(sex)){
			holder.sex.setVisibility(View.GONE);
		}
			
		dto.getSceneType();
		holder.location.setVisibility(View.GONE);
		
		String pic = dto.getUrl();
		// Loads the avatar at 100x100, with the default header drawable as placeholder.
		ImageLoader.load(context, holder.mIvHeader, pic, R.drawable.cc_user_header, 100,100);
		
		return convertView;
	}

	class ViewHolder{
		ImageView mIvHeader,sex,vipIcon;
		TextView name,location,tvTag;
		ContactDTO boundDto;
		View vTag;
	}

}
