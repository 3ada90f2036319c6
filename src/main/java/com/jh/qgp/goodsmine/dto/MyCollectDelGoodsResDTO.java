/*
 * Holds one MyCollectDelChildGoodsResDTO under a "search" field, exposed through a plain getter
 * and setter pair.
 */
package com.jh.qgp.goodsmine.dto;

public class MyCollectDelGoodsResDTO {
    private MyCollectDelChildGoodsResDTO search;

    public MyCollectDelChildGoodsResDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectDelChildGoodsResDTO search) {
        this.search = search;
    }
}
