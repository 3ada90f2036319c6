/*
 * Holds the component name string for the goods component.
 */
package com.jh.qgp.goodsinterface.constants;

public class GoodsContants {
	public static String QGPGOODSCOMPONENTNAME = "qgpgoodscomponent";
}
