/*
 * Two-stage variant of the container layout view. It turns one Container into a view tree,
 * recursing into nested Containers and asking the shared WidgetControler to build a view for each
 * Widget element.
 */
package com.jh.placerTemplateTwoStage.placer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;

public class LinearLayout$ extends com.jh.placerTemplate.placer.layout.LinearLayout${

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	
	public LinearLayout$(Context context, Container container) { 
		super(context);
		this.context=context;
		// The context and container fields are assigned before init() runs; the other constructors
		// do not assign them.
		this.container=container;
		init();
	}

	public LinearLayout$(Context context) {
		super(context);
	}	
	public LinearLayout$(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	protected void initElements(){
		// Children are added in element order, so the model's order is the on-screen order.
		for (Object object : container.elements) {
			if(object instanceof Container){
				Container c=(Container)object;
				LinearLayout$ containerLinearLayout= new LinearLayout$(context, c);
				addView(containerLinearLayout);
			}
			
			if(object instanceof Widget){
				Widget w=(Widget)object;
				View view = WidgetControler.getInstance(getContext()).draw(w,context);
				// draw returns null for widget types it does not recognise, and those elements are
				// skipped.
				if(view!=null){
					addView(view);	
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}


	public LinearLayout$(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public String getPackageName() {
		return context.getPackageName();
	}
}
