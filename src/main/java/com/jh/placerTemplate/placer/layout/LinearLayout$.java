/*
 * Builds a LinearLayout tree from a Container model. The two-argument constructor applies the
 * container's size, weight, margins, padding, orientation and background, then walks its elements.
 * Each nested Container becomes a child LinearLayout$ built the same way. Each Widget is turned
 * into a View by WidgetControler and attached here. The other constructors set no container and so
 * never run init.
 */
package com.jh.placerTemplate.placer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.WidgetControler;

public class LinearLayout$ extends LinearLayout {
	protected Context context;
	public Container container;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	public LinearLayout$(Context context, Container container) {
		super(context);
		this.context = context;
		this.container = container;
		init();
	}

	public LinearLayout$(Context context) {
		super(context);
	}

	public LinearLayout$(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayout$(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void init() {
		// Width is MATCH_PARENT only for the exact string "MATCH_PARENT", otherwise WRAP_CONTENT.
		// Height is WRAP_CONTENT only for "WRAP_CONTENT", otherwise MATCH_PARENT. For example, a
		// height of "fill" becomes MATCH_PARENT.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				container.width.equals("MATCH_PARENT") ? LinearLayout.LayoutParams.MATCH_PARENT
						: LinearLayout.LayoutParams.WRAP_CONTENT,
				container.height.equals("WRAP_CONTENT") ? LinearLayout.LayoutParams.WRAP_CONTENT
						: LinearLayout.LayoutParams.MATCH_PARENT, container.weight);
		layoutParams.setMargins(container.marginLeft, container.marginTop,
				container.marginRight, container.marginBottom);
		setPadding(container.paddingLeft, container.paddingTop,
				container.paddingRight, container.paddingBottom);
		setLayoutParams(layoutParams);
		// An orientation other than these two strings keeps LinearLayout's default orientation.
		if (container.orientation.equals("horizontal")) {
			setOrientation(LinearLayout.HORIZONTAL);
		}
		if (container.orientation.equals("vertical")) {
			setOrientation(LinearLayout.VERTICAL);
		}
		// An empty color string leaves the background unset. Any other value goes to
		// Color.parseColor.
		if (!container.backgroundColor.equals("")) {
			setBackgroundColor(Color.parseColor(container.backgroundColor));
		}
		initElements();
	}

	protected void initElements() {
		for (Object element : container.elements) {
			if (element instanceof Container) {
				Container childContainer = (Container) element;
				// The child's constructor runs its own init, so the view nesting mirrors the
				// model's nesting.
				LinearLayout$ childLayout = new LinearLayout$(
						context, childContainer);
				addView(childLayout);
			}

			if (element instanceof Widget) {
				Widget widget = (Widget) element;
				View reDraw = WidgetControler.getInstance(context).reDraw(
						widget);
				if (reDraw!=null) {
					// the tag holds the parent this view was last added to
					ViewGroup tag = (ViewGroup)reDraw.getTag();
					// The view is detached from its previous parent first, because
					// ViewGroup.addView throws IllegalStateException for a view that already has a
					// parent.
					if(tag!=null){
						tag.removeView(reDraw);
					}
					reDraw.setTag(this);
					addView(reDraw);
				}
			}
		}
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	
	
	
	public String getPackageName(){
		return context.getPackageName();
	}
}
