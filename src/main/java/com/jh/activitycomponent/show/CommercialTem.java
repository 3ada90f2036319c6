/*
 * Template for a commercial activity item. getView inflates the item layout, builds a
 * CommercialHolder over its image and text views, and stores that holder as the view's tag.
 * bindData later fills whichever holder object it is given from an ActivityViewDto. Callers are
 * expected to take the holder back from the tag and pass it in.
 */
package com.jh.activitycomponent.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.activitycomponent.show.viewHolder.CommercialHolder;
import com.jh.activitycomponentinterface.callback.IJHExpandListener;
import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.interfaces.IBindItemData;
import com.jh.activitycomponentinterface.interfaces.IFillData4Commercail;
import com.jh.activitycomponentinterface.interfaces.IShowTem;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

/**
 * 类描述：商业汇
 * 
 */
public class CommercialTem implements IShowTem, IBindItemData {
	public  int tmpId = R.layout.activityviewitem_shangyeshi;
	View view = null;
	CommercialHolder holder;
	@Override
	public View getView(Context context) {
		view = LayoutInflater.from(context).inflate(tmpId, null);
		initHolder(view);
		// Keeping the holder as the tag lets a recycled item view be filled again without another
		// findViewById search.
		view.setTag(holder);
		return view;
	}

	@Override
	public Object bindData(Object o, ActivityViewDto data, int position) {
		if (data instanceof ActivityViewDto) {
			ActivityViewDto actDto = data;
			// Objects that do not implement IFillData4Commercail are ignored, so nothing is filled
			// for them.
			if (o instanceof IFillData4Commercail) {
				IFillData4Commercail holder = (IFillData4Commercail) o;
				holder.setActTheme(actDto.getActTheme());
				// -1 is passed as the default image id, and the application context is used
				// instead of the inflating one.
				holder.setPicUrl(AppSystem.getInstance().getContext(), actDto.getActIconPath(), -1);
			}
		}
		// Always returns null; the only result is what is written into the holder.
		return null;
	}

	private void initHolder(View layoutView) {
		holder = new CommercialHolder();
		holder.imageView=(ImageView) layoutView.findViewById(R.id.shangyeshi_imageview);
		holder.textView=(TextView) layoutView.findViewById(R.id.shangyeshi_text);
	}


	@Override
	public void setExpandListener(IJHExpandListener expandListener) {

	}

}
