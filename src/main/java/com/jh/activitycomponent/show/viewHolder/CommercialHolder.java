/*
 * Holder for a commercial item's image and title. setPicUrl stores the context, sizes the image to
 * full width with a height taken from the screen width, and then loads the URL. SimpleDraweeView
 * images load through their own URI call, and other ImageViews go through ImageLoader with the
 * default image id.
 */
package com.jh.activitycomponent.show.viewHolder;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.activitycomponentinterface.interfaces.IFillData4Commercail;
import com.jh.common.image.ImageLoader;
import com.jh.util.DensityUtil;

/**
 * 类描述：商业汇holder
 * 
 */
public class CommercialHolder implements IFillData4Commercail {
	public ImageView imageView;
	public TextView textView;

	private Context context;
	@Override
	public void setActTheme(String actTheme) {
		if (actTheme != null) {
			textView.setText(actTheme);
		}
	}

	@Override
	public void setPicUrl(Context context,final String picUrl, int defaultImageId) {
		this.context=context;
		ViewGroup.LayoutParams imageLp=imageView.getLayoutParams();
		imageLp.width=ViewGroup.LayoutParams.MATCH_PARENT;
		// initImageHeight reads the context field, so it depends on the assignment made just
		// above.
		imageLp.height=initImageHeight();
		imageView.setLayoutParams(imageLp);
		if (imageView instanceof SimpleDraweeView) {
			Uri uri=Uri.parse(picUrl);
			((SimpleDraweeView) imageView).setImageURI(uri);
		}else {
			ImageLoader.load(context, imageView, picUrl, defaultImageId);

		}
	}
	//	活动长*宽。604*290
	public int initImageHeight(){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		int margin = DensityUtil.dip2px(context,8+8);
		screenW = screenW-margin;
		// Keeps a 604:290 ratio over the screen width minus 16dp of margins. Example: a width of
		// 1080 at density 3 gives 1080-48=1032, and 1032*290/604=495 after integer division.
		return screenW*290/604;
	}
}
