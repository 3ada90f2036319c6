/*
 * Wraps one cart line as sscDto; addShoppingCart passes this object as its request.
 */
package com.jh.qgp.shoppingcart.dto;

public class MyShoppingCartItemsSDTO {

	private AddShoppingCartChildDTO sscDto;

	public AddShoppingCartChildDTO getSscDto() {
		return sscDto;
	}

	public void setSscDto(AddShoppingCartChildDTO sscDto) {
		this.sscDto = sscDto;
	}

}
