package com.jh.placerTemplate.analytical.layout.model;

import java.util.ArrayList;

/**
 * 渐进生成引擎字模型父类
 *
 */
public class Widget {
	/**
	 * Not initialized, so it starts false.
	 */
	public boolean isChange; //引擎动态修改widget实例
	public float proportion=0; // 设置元素宽度在其父元素中的比例 
	public float weight=0; // 设置元素高度在其父元素中的比例
	
	//间距
	public int paddingLeft=0; // 设置元素左内边距 
	public int paddingRight=0; // 设置元素右内边距 
	public int paddingBottom=0; // 设置元素下内边距
	public int paddingTop=0; // 设置元素上内边距 
	
	//外边距
	public int marginLeft=0; // 设置元素左外边距
	public int marginRight=0; // 设置元素右外边距
	public int marginBottom=0; // 设置元素下外边距
	public int marginTop=0; // 设置元素上外边距

	/**
	 * String fields default to empty rather than null, and elements starts as an empty list, so
	 * callers can read or append without a null check.
	 */
	public String id="";
	public String location="";
	public int width=0;
	public int height=0;
	public ArrayList<Widget> elements=new ArrayList<Widget>();
}
