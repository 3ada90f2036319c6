package com.jh.qgp.goodsmine.dto;

/**
 * Reply to deleting favourite goods.
 */
public class MyCollectDelGoodsDTO {
}
