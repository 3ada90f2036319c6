/*
 * Holds the component name string for the goods-comment component.
 */
package com.jh.qgp.goodscommentsinterface.constants;

public class GoodsCommentContants {
	public static String QGPGOODSCOMMENTCOMPONENT = "qgpgoodscommentcomponent";
}
