/*
 * Holds one MyCollectionChildGoodsReqDTO under a "search" field, exposed through a getter and
 * setter.
 */
package com.jh.qgp.goodsmine.dto;

public class MyCollectionGoodsReqDTO {
    private MyCollectionChildGoodsReqDTO search;

    public MyCollectionChildGoodsReqDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectionChildGoodsReqDTO search) {
        this.search = search;
    }
}
