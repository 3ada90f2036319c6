package com.jh.placerTemplate.analytical.layout.model;

import java.util.ArrayList;

/**
 * 渐进生成引擎->容器（子项为Container或Widget）
 *
 */
public class Container {
	public String position = "";
	public String orientation = "";
	public String backgroundColor = "";
	/**
	 * width and height stay as raw text, unlike paddings and margins, which are already px.
	 */
	public String width = "";
	public String height = "";
	public int weight = 0;

	public int paddingLeft = 0;
	public int paddingRight = 0;
	public int paddingBottom = 0;
	public int paddingTop = 0;

	public int marginLeft = 0;
	public int marginRight = 0;
	public int marginBottom = 0;
	public int marginTop = 0;

	/**
	 * Holds both Container and Widget, so readers must check the type.
	 */
	public ArrayList<Object> elements = new ArrayList<Object>();
}
