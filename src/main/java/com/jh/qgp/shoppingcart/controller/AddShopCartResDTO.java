package com.jh.qgp.shoppingcart.controller;

/**
 * Reply to adding goods to the cart from a goods list: the same reply as the detail page's.
 */
public class AddShopCartResDTO extends com.jh.qgp.goods.dto.AddShopCartResDTO {
}
