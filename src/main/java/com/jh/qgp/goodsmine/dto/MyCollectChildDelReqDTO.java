package com.jh.qgp.goodsmine.dto;

/**
 * Wraps a request in a "search" field whose type is this same class, so nesting has no fixed
 * depth.
 */
public class MyCollectChildDelReqDTO {
    private MyCollectChildDelReqDTO search;

    public MyCollectChildDelReqDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectChildDelReqDTO search) {
        this.search = search;
    }
}
