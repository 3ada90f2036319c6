package com.ixririo.publiccomponent.ad.model;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequestDTO;

/** The bidding-ad request of the story carousel: the common request plus how many ads. */
public class ADsLoadReqDTO extends AdvertiseRequestDTO {
    /**
     * Zero until setADNum is called.
     */
    private int ADNum;

    public int getADNum() { return ADNum; }
    public void setADNum(int num) { ADNum = num; }
}
