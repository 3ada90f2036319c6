/*
 * A Serializable envelope that holds one PreSellReqMainDTO under a "param" field, rather than the
 * "search" field used by the other request wrappers.
 */
package com.jh.qgp.goodsmine.dto.precell;

import java.io.Serializable;

public class PreSellReqDTO implements Serializable {
    private PreSellReqMainDTO param;

    public PreSellReqMainDTO getParam() {
        return param;
    }

    public void setParam(PreSellReqMainDTO param) {
        this.param = param;
    }
}
