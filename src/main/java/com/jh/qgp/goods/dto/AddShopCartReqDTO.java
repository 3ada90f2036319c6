/*
 * Outer add-to-cart request that wraps one AddShopCartRealReqDTO under the name sscDto.
 */
package com.jh.qgp.goods.dto;

public class AddShopCartReqDTO {


	private AddShopCartRealReqDTO sscDto;

	public AddShopCartRealReqDTO getSscDto() {
		return sscDto;
	}

	public void setSscDto(AddShopCartRealReqDTO sscDto) {
		this.sscDto = sscDto;
	}
	
}
