/*
 * Holds the component name string for the goods-activity component.
 */
package com.jh.qgp.goodsactiveinterface.constants;

public class GoodsActiveContants {
	public static String QGPGOODSACTIVECOMPONENT = "qgpgoodsactivecomponent";
}
