package com.jh.recommendcomponent.dto;

/**
 * One related item from the item-recommendation server (also a row of the related cache table).
 */
public class RelatedDataContent {

	/**
	 * All four fields stay null until set.
	 */
	private String itemid;
	private String name;
	private String icon;
	/**
	 * The price is kept as the text received, not as a number. Parse it before doing any
	 * arithmetic on it.
	 */
	private String price;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
