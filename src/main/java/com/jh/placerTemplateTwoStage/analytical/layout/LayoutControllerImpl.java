/*
 * Keeps the most recently parsed layout map in one shared controller and returns container lists
 * by layout id. Calling getInstance with a map replaces the stored map instead of creating another
 * controller. The no-argument getInstance returns null until a map has been passed in.
 */
package com.jh.placerTemplateTwoStage.analytical.layout;

import com.jh.placerTemplate.analytical.layout.model.Container;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutControllerImpl implements ILayoutController{
	private static LayoutControllerImpl controller = null;

	private HashMap<String , ArrayList<Container>> layout;
	
	private LayoutControllerImpl(HashMap<String , ArrayList<Container>> layout) {
		this.layout = layout;
	}
	
	
	public static LayoutControllerImpl getInstance(HashMap<String , ArrayList<Container>> layout) {
		if (controller == null) {
			controller = new LayoutControllerImpl(layout);
		}else {
			controller.setContainer(layout);
		}
		return controller;
	}
	
	private void setContainer(HashMap<String , ArrayList<Container>> layout) {
		this.layout = layout;
	}
	
	
	
	public static LayoutControllerImpl getInstance() {
		return controller == null ? null : controller;
	}
	
	@Override
	public ArrayList<Container> getLayout(String oneColumID) {
		// Returns null both for an id that is not in the map and when no map is set.
		return (layout != null && layout.containsKey(oneColumID)) ? layout.get(oneColumID) : null;
	}
	
}
