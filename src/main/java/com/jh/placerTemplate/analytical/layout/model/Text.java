/*
 * Text widget model carrying string content, color, gravity and size.
 */
package com.jh.placerTemplate.analytical.layout.model;

/**
 * 渐进生成引擎->Text
 *
 */
public class Text extends Widget{

	public String text="";
	public String textColor="";
	public String gravity="";
	public int textSize=0;
}
