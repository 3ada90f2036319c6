/*
 * Builds the screen layout for one column: the constructor fetches that column's top-level
 * Container list from the layout controller, and draw() walks it once, routing each container to
 * one of four host LinearLayouts. Containers positioned "bottom" go into the bottom bar, and
 * "title" containers are split into their left and right child containers. Everything else is
 * stacked into the main rectangle. Each routed container is wrapped in a LinearLayout$, which
 * builds its nested views.
 */
package com.jh.placerTemplateTwoStage.placer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplateTwoStage.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplateTwoStage.placer.layout.LinearLayout$;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

/**
 * 摆放器
 * 
 */
public class Placer {
	/**
	 * Top-level containers for the column; when the controller returns null, draw() adds nothing.
	 */
	private ArrayList<Container> layout;

	public Placer(String oneColumID) {
		layout = LayoutControllerImpl.getInstance().getLayout(oneColumID);

	}

	/**
	 * 摆放
	 * 
	 * @param rectangle
	 * @param bottomView 
	 */
	public void draw(LinearLayout rectangle,LinearLayout bottomView, LinearLayout ll_title_right, LinearLayout ll_title_left) {
		if (layout != null) {
			for (Container c : layout) {
				// Compares with the constant as receiver, so a container without a position
				// falls through here, like the "title" check below.
				if ("bottom".equals(c.position)) {
					bottomView.setVisibility(View.VISIBLE);
					bottomView.addView(new LinearLayout$(
							bottomView.getContext(), c));
				
				}else{
					if("title".equals(c.position)){
						// Only direct children of a title container are inspected; children that
						// are not Containers, or have any other position, are skipped.
						for (Object object : c.elements) {
							
							if(object instanceof Container && "title_right".equals(((Container)object).position)){
								// Sizing depends on the child's element count: one element gives a
								// square slot of top_title_lanmu on each side, and two elements
								// double the width. Any other count leaves that side hidden and
								// adds nothing.
								if(((Container) object).elements.size()==1){
									ll_title_right.setVisibility(View.VISIBLE);
									ViewGroup.LayoutParams params = ll_title_right.getLayoutParams();
									params.height = ll_title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									params.width = ll_title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									ll_title_right.addView(new LinearLayout$(
											ll_title_right.getContext(), (Container) object));
								}
								if(((Container) object).elements.size()==2){
									ll_title_right.setVisibility(View.VISIBLE);
									ViewGroup.LayoutParams params = ll_title_right.getLayoutParams();
									params.height = ll_title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									// Example: if top_title_lanmu resolves to 48 px, a two-element
									// right title gets a slot 96 px wide and 48 px high.
									params.width = ll_title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu)*2;
									ll_title_right.addView(new LinearLayout$(
											ll_title_right.getContext(), (Container) object));
								}
							}
							// The left side follows the same rules as the right, so a title
							// holding both children fills both slots.
							if(object instanceof Container && "title_left".equals(((Container)object).position)){
								if(((Container) object).elements.size()==1){
									ll_title_left.setVisibility(View.VISIBLE);
									ViewGroup.LayoutParams params = ll_title_left.getLayoutParams();
									params.height = ll_title_left.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									params.width = ll_title_left.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									ll_title_left.addView(new LinearLayout$(
											ll_title_left.getContext(), (Container) object));
								}
								if(((Container) object).elements.size()==2){
									ll_title_left.setVisibility(View.VISIBLE);
									ViewGroup.LayoutParams params = ll_title_left.getLayoutParams();
									params.height = ll_title_left.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
									params.width = ll_title_left.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu)*2;
									ll_title_left.addView(new LinearLayout$(
											ll_title_left.getContext(), (Container) object));
								}
							}
						}
					}else{
						// Containers with any other position, including none, land in the main
						// rectangle in list order.
						rectangle.addView(new LinearLayout$(rectangle.getContext(), c));
					}
				}

			}
		}
	}
}
