/*
 * Fills a title bar with one child per element of the widget. Each child is drawn by
 * WidgetControler and then forced to a square of the top_lanmu dimension size.
 */
package com.jh.placerTemplateTwoStage.placer.widget.titleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.pelmedor.commonlib.R;

public class TitleView extends com.jh.placerTemplate.placer.widget.titleView.TitleView{
	private Widget widget;
	private Context context;

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleView(Context context) {
		super(context);
	}
	
	public TitleView(Context context, Widget widget) {
		super(context);
		this.context = context;
		this.widget = widget;
		init();
	}

	private void init(){
		// Any children already present are cleared before the elements are added in list order.
		removeAllViews();
		for(int i=0;i<widget.elements.size();i++){
			Widget w = widget.elements.get(i);
			View view = WidgetControler.getInstance(context).draw(w,context);
			// The drawn view must already carry layout params, since both sides are overwritten in
			// place.
			ViewGroup.LayoutParams p = view.getLayoutParams();
			p.height = context.getResources().getDimensionPixelSize(R.dimen.top_lanmu);
			p.width = context.getResources().getDimensionPixelSize(R.dimen.top_lanmu);
			view.setLayoutParams(p);
			addView(view);
		}
	}
}
