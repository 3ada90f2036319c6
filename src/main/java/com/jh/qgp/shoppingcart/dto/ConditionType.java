/*
 * Holds two condition strings, both empty rather than null at start.
 */
package com.jh.qgp.shoppingcart.dto;

public class ConditionType {
	/** 第一个条件 **/
	public String condition1;

	/** 第二个条件 **/
	public String condition2;

	public ConditionType() {
		this.condition1 = "";
		this.condition2 = "";
	}
}
