/*
 * Holds one public static string naming the shop goods list component.
 */
package com.jh.shopgoodslistcomponentinterface.constants;

public class ShopGoodsListcomponentConstants {
    public static String ShopGoodsListcomponent = "ShopGoodsListcomponent";
}
