package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->Scroll
 *
 */
public class Scroll extends Widget {
	/**
	 * Same defaults as the parser: 4 columns, no divider.
	 */
	public int colums = 4;
	public boolean divider = false;
	public String dividerColor = "";
}
