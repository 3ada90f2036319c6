/*
 * Holds one MyCollectChildReqDTO under a "search" field, exposed through a getter and setter.
 */
package com.jh.qgp.goodsmine.dto;

public class MyCollectReqDTO {
    private MyCollectChildReqDTO search;

    public MyCollectChildReqDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectChildReqDTO search) {
        this.search = search;
    }
}
