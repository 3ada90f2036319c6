/*
 * Display values for one item. The getters for imageUrl, name, price and itemId URL-decode the
 * stored text as GBK and return an empty string when decoding or parsing fails, printing the
 * exception; appId is returned exactly as stored.
 */
package com.jh.recommendcomponent.dto;

import com.jh.recommendcomponent.utils.NumberUtils;

import java.net.URLDecoder;

public class ViewDisPlayDTO {

	private String imageUrl;
	private String name;
	private String price;
	private String itemId;
	private String appId;

	public String getImageUrl() {
		// Starts as an empty string so that a null field or a failed decode returns "".
		String str = "";
		try {
			str = URLDecoder.decode(imageUrl, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		String str = "";
		try {
			str = URLDecoder.decode(name, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		String str = "";
		try {
			// Writes the decoded text back into the price field before parsing; for example "12.5"
			// parses to 12.5 and is formatted by getShowPrice, while text that is not a number
			// throws and the method returns "".
			price = URLDecoder.decode(price, "gbk");
			str = NumberUtils.getShowPrice(Double.parseDouble(price));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getItemId() {
		String str = "";
		try {
			str = URLDecoder.decode(itemId, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	
}
