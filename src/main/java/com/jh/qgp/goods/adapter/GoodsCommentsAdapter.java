/*
 * Lists product comments, showing each commenter's masked name, the comment text and its
 * submission time. The base IBaseAdapter holds the list and context. These overrides inflate the
 * row layout, gather its three text views into a ViewHolder, and fill them for a position.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.goods.dto.GoodsCommentResDTO;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsCommentsAdapter extends IBaseAdapter<GoodsCommentResDTO> {
	

	public GoodsCommentsAdapter(Context context, List<GoodsCommentResDTO> list) {
		super(context, list);
	}

	@Override
	public BaseViewHolder initViewHolder(View view) {
		ViewHolder viewholder = new ViewHolder();
		viewholder.commentUserName = (TextView)view.findViewById(R.id.comment_user_name_tv);
		viewholder.commentTime = (TextView)view.findViewById(R.id.comment_time_tv);
		viewholder.commentDetail = (TextView)view.findViewById(R.id.comment_detail_tv);
		return viewholder;
	}

	@Override
	public void setView(BaseViewHolder baseViewHolder, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		GoodsCommentResDTO item = list.get(position);
		
	    String  commentUser = item.getName();;
		String commentDetail = item.getDetails();
		Date  commentTime = item.getSubTime();
		
		// 评论人名称只保留首字，其余以*代替
		if(TextUtils.isEmpty(commentUser)){
			commentUser = "匿名用户";
		}else{
			// Keeps the first character and appends one * for each remaining character, so a
			// three-character name becomes its first character followed by **, and a one-character
			// name stays as it is.
			int strLen = commentUser.length();
			String str = commentUser.substring(0, 1);
			for(int i = 0;i<strLen-1;i++){
				str = str + "*";
			}
			commentUser = str;
		}
		viewHolder.commentUserName.setText(commentUser);
		viewHolder.commentDetail.setText(commentDetail);
        
		// The pattern gives month-day and 24-hour time with a space on each side; when subTime is
		// null the time view is left unchanged.
		if(commentTime!=null){
			SimpleDateFormat sf = new SimpleDateFormat(" MM-dd HH:mm ");
			String strDate = sf.format(commentTime).toString();
			viewHolder.commentTime.setText(strDate);
		}

	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.qgp_goods_comment_item, null);
	}
	
	class ViewHolder extends BaseViewHolder
	{
		TextView commentUserName;
		TextView commentTime;
		TextView commentDetail;
	}

}
