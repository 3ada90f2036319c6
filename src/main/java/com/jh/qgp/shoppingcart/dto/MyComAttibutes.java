/*
 * Holds a first and a second attribute string; lists of these describe product attributes in
 * CommodityAttrStocksData and each spec in CommodityStocks.
 */
package com.jh.qgp.shoppingcart.dto;

public class MyComAttibutes {

	private String Attribute;
	private String SecondAttribute;

	public String getAttribute() {
		return Attribute;
	}

	public void setAttribute(String attribute) {
		Attribute = attribute;
	}

	public String getSecondAttribute() {
		return SecondAttribute;
	}

	public void setSecondAttribute(String secondAttribute) {
		SecondAttribute = secondAttribute;
	}

}
