/*
 * Serializable carrier for a shop's goods-list screen, holding the activity id, theme name and
 * group. All three are supplied by the single constructor and can be replaced through setters.
 */
package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

public class ShopGoodsListTransInfo implements Serializable {
	/**
	 * An explicit serial version stops Java serialization from computing one from the class
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	private String shop_ActId;// 当前活动Id
	private String shop_ThemeName;// 当前主题名称
	private String shop_Catagory;// 当前所属分组

	/**
	 * There is no no-argument constructor, so every instance starts with all three values passed
	 * in.
	 */
	public ShopGoodsListTransInfo(String shop_ActId, String shop_ThemeName,String shop_Catagory) {
		this.shop_ActId = shop_ActId;
		this.shop_ThemeName = shop_ThemeName;
		this.shop_Catagory = shop_Catagory;
	}

	public String getShop_ActId() {
		return shop_ActId;
	}

	public void setShop_ActId(String shop_ActId) {
		this.shop_ActId = shop_ActId;
	}

	public String getShop_ThemeName() {
		return shop_ThemeName;
	}

	public void setShop_ThemeName(String shop_ThemeName) {
		this.shop_ThemeName = shop_ThemeName;
	}

	public String getShop_Catagory() {
		return shop_Catagory;
	}

	public void setShop_Catagory(String shop_Catagory) {
		this.shop_Catagory = shop_Catagory;
	}

}
