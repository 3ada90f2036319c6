/*
 * Serializable holder for one specification combination of a commodity: two attribute values, each
 * with its id, plus the commodity id. toString lists all five fields for logging or debugging.
 */
package com.jh.qgp.goods.dto;

import java.io.Serializable;

public class MyComAttibutes implements Serializable {
	/**
	 * Serialization version; changing it stops instances serialized under the old value from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	private String Attribute;
	private String AttributeId;
	private String CommodityId;
	private String SecondAttribute;
	private String SecondAttributeId;
	public String getAttribute() {
		return Attribute;
	}
	public void setAttribute(String attribute) {
		Attribute = attribute;
	}
	public String getAttributeId() {
		return AttributeId;
	}
	public void setAttributeId(String attributeId) {
		AttributeId = attributeId;
	}
	public String getCommodityId() {
		return CommodityId;
	}
	public void setCommodityId(String commodityId) {
		CommodityId = commodityId;
	}
	public String getSecondAttribute() {
		return SecondAttribute;
	}
	public void setSecondAttribute(String secondAttribute) {
		SecondAttribute = secondAttribute;
	}
	public String getSecondAttributeId() {
		return SecondAttributeId;
	}
	public void setSecondAttributeId(String secondAttributeId) {
		SecondAttributeId = secondAttributeId;
	}
	/**
	 * Prints the fields in declaration order; a null field appears as the text "null".
	 */
	@Override
	public String toString() {
		return "MyComAttibutes [Attribute=" + Attribute + ", AttributeId="
				+ AttributeId + ", CommodityId=" + CommodityId
				+ ", SecondAttribute=" + SecondAttribute
				+ ", SecondAttributeId=" + SecondAttributeId + "]";
	}


}
