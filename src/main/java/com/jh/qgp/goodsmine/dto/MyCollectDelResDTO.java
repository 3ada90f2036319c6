package com.jh.qgp.goodsmine.dto;

/**
 * Reply to deleting favourite shops.
 */
public class MyCollectDelResDTO {
}
