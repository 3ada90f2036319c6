/*
 * Template for an interest-list activity item. getView inflates the layout, lets an
 * IntstViewHolder find its child views, and tags the root view with that holder. It also gives the
 * expandable text view whatever expand listener is stored at that moment. So setExpandListener
 * must be called before getView.
 */
package com.jh.activitycomponent.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jh.activitycomponent.show.viewHolder.IntstViewHolder;
import com.jh.activitycomponent.view.JHExpandableTextView;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.interfaces.IShowTem;
import com.pelmedor.commonlib.R;

import java.text.SimpleDateFormat;

/**
 * 类描述：热门活动，用于显示用户已经申请,感兴趣的活动
 * 
 */
public class InteristingTem implements IShowTem {
	public int tmpId = R.layout.activityviewitem_xingqushi;
	private JHExpandableTextView expView;// 自定义的可扩展的TextView
	private SimpleDateFormat dateFormat;
	private Context context;
	private IJHExpandListener expandListener;
	private View view;
	IntstViewHolder holder;

	@Override
	public View getView(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(tmpId, null);
		expView = (JHExpandableTextView) view.findViewById(R.id.activity_expand_view);
		holder=new IntstViewHolder(context);
		holder.findActivitysItemView(view);
		view.setTag(holder);
		// The listener is copied only at inflation; calling setExpandListener later does not reach
		// views that were already created.
		expView.setExpandListener(expandListener);
		return view;
	}

	@Override
	public void setExpandListener(IJHExpandListener expandListener) {
		this.expandListener=expandListener;
	}

}
