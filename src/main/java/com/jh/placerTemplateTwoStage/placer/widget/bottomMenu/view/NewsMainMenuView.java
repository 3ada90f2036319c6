/*
 * Bottom menu view for the two-stage template. It marks itself with isTwo and looks up each named
 * menu button by a fixed id through the superclass. It takes its MenuBinder from the shared
 * WidgetControler whenever it is notified.
 */
package com.jh.placerTemplateTwoStage.placer.widget.bottomMenu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.widget.bottomMenu.rebuild.HomeButtonView;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

public class NewsMainMenuView extends
		com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView {

	public NewsMainMenuView(Context context) {
		super(context);
		// Each of the four constructors sets isTwo only after the superclass constructor has
		// returned.
		isTwo = true;
	}

	public NewsMainMenuView(Context context, Widget widget) {
		super(context, widget);
		isTwo = true;
	}

	public NewsMainMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isTwo = true;
	}

	public NewsMainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isTwo = true;
	}

	@Override
	public void setImageIcon(JHMenuItem JhmenuItem,
			HomeButtonView homeButtonView) {
		super.setImageIcon(JhmenuItem, homeButtonView);
	}

	@Override
	public HomeButtonView getHome() {
		return super.getHomeButtonViewById("home");
	}

	@Override
	public HomeButtonView getRevelations() {
		return super.getHomeButtonViewById("revelations");
	}

	@Override
	public HomeButtonView getGold() {
		return super.getHomeButtonViewById("gold");
	}

	@Override
	public HomeButtonView getMore() {
		return super.getHomeButtonViewById("more");
	}

	@Override
	public HomeButtonView getButtonView(String clickID) {
		// Unlike the fixed getters, the id comes straight from the caller.
		return super.getHomeButtonViewById(clickID);
	}

	@Override
	public HomeButtonView getSquare() {
		return super.getHomeButtonViewById("square");
	}

	@Override
	public void notify$() {
		// The binder is fetched on every notification rather than stored, so it follows whichever
		// controller instance is current. After clean(), this call creates a new controller with
		// its own binder.
		setBinder(WidgetControler.getInstance(getContext()).getMenuBinder());
		super.notify$();
	}

	@Override
	public String getWidgetID() {
		return super.getWidgetID();
	}

}
