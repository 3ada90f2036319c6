package com.jh.qgp.callback;

/**
 * Receives the screen type code listed below when the displayed face changes.
 */
public interface IFaceTheme {
	/**
	 * 0:商品列表 1:商品详情 2:预约列表 3:预约详情 4:活动大厅 5:活动详情
	 */
	public void faceChange(int faceType);
}
