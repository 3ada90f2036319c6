package com.jh.placerTemplate.analytical.layout;

import com.jh.placerTemplate.analytical.layout.model.Container;

import java.util.ArrayList;

/**
 * Holds the main layout parsed from layout.xml (or the downloaded layout file).
 */
public class LayoutControllerImpl {
	/**
	 * The one shared controller; getInstance() returns null until a layout has been parsed.
	 */
	private static LayoutControllerImpl controller = null;

	private ArrayList<Container> layout;

	private LayoutControllerImpl(ArrayList<Container> layout) {
		this.layout = layout;
	}

	/**
	 * The first call creates the controller; later calls keep the same object and swap its layout.
	 */
	public static LayoutControllerImpl getInstance(ArrayList<Container> layout) {
		if (controller == null) {
			controller = new LayoutControllerImpl(layout);
		} else {
			// The same object is kept, so anyone holding it sees the new layout through getLayout.
			controller.layout = layout;
		}
		return controller;
	}

	/**
	 * Null until a layout has been parsed.
	 */
	public static LayoutControllerImpl getInstance() {
		return controller;
	}

	/**
	 * Callers share the parser's list itself.
	 */
	public ArrayList<Container> getLayout() {
		return layout;
	}
}
