package com.jh.placerTemplate.analytical.layout.model;

import com.jh.placerTemplate.PlacerTemplateApp;

/**
 * 渐进生成引擎->Grid
 *
 */
public class Grid extends Widget {
	/**
	 * Same defaults as the parser: 4 columns and 2 rows.
	 */
	public int colums = 4;
	public int row = 2;
	// 一屏最多显示的列数
	public int xColums = PlacerTemplateApp.colums;
	public boolean divider = false;
	public String dividerColor = "";
	public String backgroundImage = "";
	public String backgroundUrl = "";
}
