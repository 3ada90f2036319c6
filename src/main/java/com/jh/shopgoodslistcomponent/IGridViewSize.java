/*
 * Callback that passes a grid view's width and height to an implementer.
 */
package com.jh.shopgoodslistcomponent;

public interface IGridViewSize {

	void setGridViewSize(int width, int height);
	
}
