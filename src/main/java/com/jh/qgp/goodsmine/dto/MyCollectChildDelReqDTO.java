package com.jh.qgp.goodsmine.dto;

/**
 * Envelope that carries the delete request (which favourites to delete) under a "search" field.
 */
public class MyCollectChildDelReqDTO {
    private MyCollectDelReqDTO search;

    public MyCollectDelReqDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectDelReqDTO search) {
        this.search = search;
    }
}
