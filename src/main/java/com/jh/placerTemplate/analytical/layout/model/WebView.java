/*
 * WebView widget model; its width and height hide Widget's same-named fields.
 */
package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->WebView
 *
 */
public class WebView extends Widget{

	public int width=0;
	public int height=0;
}
