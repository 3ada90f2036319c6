/*
 * Callback through which a grid's column count and width are reported.
 */
package com.jh.recommendcomponent.interfaces;

/**
 * 
 * 获取gridView的宽高
 * 
 * 
 */
public interface IGridViewSize {

	void setGridViewSize(int columns, int width);
}
