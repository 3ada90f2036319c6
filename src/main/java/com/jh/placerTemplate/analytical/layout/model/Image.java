package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->Image
 *
 */
public class Image extends Widget {
	/**
	 * Read from the xml; "" when absent.
	 */
	public String position = "";
	public String backgroundColor = "";
	public String borderColor = "";
}
