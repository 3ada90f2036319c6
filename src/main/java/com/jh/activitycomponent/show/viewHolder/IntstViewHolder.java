/*
 * Holder for an interest-list activity row. findActivitysItemView must run on the inflated row
 * before any setter is used, because every view field is null until then. Most setters skip null
 * input, so a recycled row keeps whatever text, image, tag or listener it showed before. The
 * exceptions are setExpendViewText and the two visibility setters, which always apply their value.
 * The image height uses the context given to the constructor.
 */
package com.jh.activitycomponent.show.viewHolder;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.activitycomponent.view.JHExpandableTextView;
import com.jh.activitycomponentinterface.interfaces.IFillData4Intersting;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

/**
 * 类描述：热门活动，用于显示用户已经申请,感兴趣的活动
 * 
 */
public class IntstViewHolder implements IFillData4Intersting {
	SimpleDraweeView iv_activitysphoto;
	TextView tv_activitysname;
	TextView tv_activitystime;
	TextView tv_activityscount;
	SimpleDraweeView iv_pic;
	Button bn_attend;
	JHExpandableTextView openExpandableTextView;
	private Context context;
	/**
	 * This context is kept for initImageHeight, which needs it to reach the window manager.
	 */
	public IntstViewHolder(Context cellItem){
		context = cellItem;
	}
	@Override
	public void setLogoUrl(String logoUrl) {
		if (logoUrl != null) {
			Uri uri=Uri.parse(logoUrl);
			iv_activitysphoto.setImageURI(uri);
		}
	}

	@Override
	public void setPicUrl(String picUrl) {
		if (picUrl != null) {
			ViewGroup.LayoutParams hlp = iv_pic.getLayoutParams();
			hlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The same 604:290 sizing as the commercial holder. Example: a 720 px wide screen at
			// density 2 gives (720-32)*290/604=330.
			hlp.height = initImageHeight();
			iv_pic.setLayoutParams(hlp);
			// An aspect ratio of 1.33 is applied on top of the explicit height.
			iv_pic.setAspectRatio(1.33f);
			Uri uri=Uri.parse(picUrl);
			iv_pic.setImageURI(uri);
		}
	}

	@Override
	public void setActTheme(String actTheme) {
		if (actTheme != null) {
			tv_activitysname.setText(actTheme);
		}
	}

	@Override
	public void setAcount(String count) {
		if (count != null) {
			tv_activityscount.setText(count);
		}
	}

	@Override
	public void setExpendViewText(String actGuide,SparseBooleanArray collapsedStatus,int position) {
		// The caller's collapsed-state array and the row position are passed on, so this holder
		// keeps no expand state of its own.
		openExpandableTextView.setConvertText(collapsedStatus, position, actGuide);
	}
	@Override
	public void setAttendVisibility(int visiable) {
		// Takes a View visibility constant such as View.GONE.
		bn_attend.setVisibility(visiable);
	}

	@Override
	public void setAccountVisibility(int visiable) {
		tv_activityscount.setVisibility(visiable);
	}

	@Override
	public void setActivitystime(String time) {
		if (time != null) {
			tv_activitystime.setText(time);
		}
	}

	public void findActivitysItemView(View view) {
		iv_activitysphoto = (SimpleDraweeView) view.findViewById(R.id.iv_activitysphoto);
		tv_activitysname = (TextView) view.findViewById(R.id.tv_activitysname);
		tv_activitystime = (TextView) view.findViewById(R.id.tv_activitystime);
		tv_activityscount = (TextView) view.findViewById(R.id.tv_activityscount);
		bn_attend = (Button) view.findViewById(R.id.bn_attend);
		iv_pic = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
		openExpandableTextView=(JHExpandableTextView) view.findViewById(R.id.activity_expand_view);
	};


	@Override
	public void setBtTag(Object tag) {
		if (tag != null) {
			bn_attend.setTag(tag);
		}
	}

	@Override
	public void setOclickListener(View.OnClickListener clickListener) {
		if (clickListener != null) {
			bn_attend.setOnClickListener(clickListener);
		}
	}
	//	活动长*宽。604*290
	public int initImageHeight(){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		int margin = DensityUtil.dip2px(context,8+8);
		screenW = screenW-margin;
		return screenW*290/604;
	}
}
