/*
 * Holds one MyCollectDelReqDTO under a "search" field, the same shape as MyCollectChildDelReqDTO.
 */
package com.jh.qgp.goodsmine.dto;

public class MyCollectDelDataReqDTO {
    private MyCollectDelReqDTO search;

    public MyCollectDelReqDTO getSearch() {
        return search;
    }

    public void setSearch(MyCollectDelReqDTO search) {
        this.search = search;
    }
}
