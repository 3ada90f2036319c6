/*
 * Builds the screen from the parsed layout tree. It reads the top-level containers from the
 * LayoutControllerImpl singleton and routes each one by its position string to the top bar, the
 * bottom bar, the left or right title slot, or the main content view. Each placed container is
 * wrapped in a LinearLayout$ and added as a child of its target. It also resets
 * PlacerTemplateApp.isHaveMenu to false at the start of every call.
 */
package com.jh.placerTemplate.placer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.placer.layout.LinearLayout$;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

public class Placer {

	/**
	 * 扫描审析的容器布局树，并刻画UI于布局容器
	 * @param contentView 主布局
	 * @param menuBottom 底部按钮
	 * @param menuTop 顶部标题
	 * @param title_right 顶部标题
	 * @return 布局控制器不存在时返回false
	 */
	public static boolean draw(LinearLayout contentView,LinearLayout menuBottom,LinearLayout menuTop,LinearLayout title_right,LinearLayout title_left) {
		// The flag is reset even when the controller is missing and the method returns false.
		PlacerTemplateApp.isHaveMenu = false;
		LayoutControllerImpl controller = LayoutControllerImpl.getInstance();
		if (controller == null) {
			return false;
		}
		ArrayList<Container> elements = controller.getLayout();
		// Containers are added in list order. Existing children are never removed, so a second
		// call on the same views appends another copy.
		for(Container container:elements){
			if ("top".equals(container.position)) {
				menuTop.setVisibility(View.VISIBLE);
				LinearLayout$ containerLinearLayout = new LinearLayout$(menuTop.getContext(),container);
				menuTop.addView(containerLinearLayout);
				continue;
			}
			if ("bottom".equals(container.position)) {
				menuBottom.setVisibility(View.VISIBLE);
				LinearLayout$ containerLinearLayout = new LinearLayout$(menuBottom.getContext(),container);
				menuBottom.addView(containerLinearLayout);
				continue;
			}
			if ("title".equals(container.position)) {
				// The title container is not drawn itself. Only its child containers whose
				// position is title_right or title_left are placed, and any other child is
				// skipped.
				for (Object object : container.elements) {
					if (object instanceof Container && "title_right".equals(((Container)object).position)) {
						titleButton(title_right, object);
					}
					
					if (object instanceof Container && "title_left".equals(((Container)object).position)) {
						titleButton(title_left, object);
					}
				}
				continue;
			}
			// Any other position, including null, goes to the main content view.
			LinearLayout$ containerLinearLayout = new LinearLayout$(contentView.getContext(),container);
			contentView.addView(containerLinearLayout);
		}
		return true;
	}

	/**
	 * Despite its parameter name, this method serves both title slots. A container with one
	 * element gets a square of top_title_lanmu on each side, and one with two doubles the width.
	 * Any other count leaves the slot hidden and only sets its tag.
	 */
	private static void titleButton(LinearLayout title_right, Object object) {
		title_right.setTag("title");
		if (((Container)object).elements.size() == 1) {
			title_right.setVisibility(View.VISIBLE);
			// getLayoutParams returns the view's own params object, so editing its fields resizes
			// the slot at the next layout pass.
			ViewGroup.LayoutParams layoutParams = title_right.getLayoutParams();
			layoutParams.height =  title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
			layoutParams.width =  title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
			LinearLayout$ containerLinearLayout = new LinearLayout$(title_right.getContext(),((Container)object));
			title_right.addView(containerLinearLayout);
		}
		if (((Container)object).elements.size() == 2) {
			title_right.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = title_right.getLayoutParams();
			layoutParams.height =  title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
			layoutParams.width =  title_right.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu) * 2 ;
			LinearLayout$ containerLinearLayout = new LinearLayout$(title_right.getContext(),((Container)object));
			title_right.addView(containerLinearLayout);
		}
	}
}
