package com.ixririo.publiccomponent.pay.entity;

import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;

/** A bought story: the story and what and when was paid. */
public class MyPayMediaDTO extends CategoryStoryResponseDTO {
    /**
     * ChargeGold is the amount paid. ChargeTime is kept as text and is not parsed here.
     */
    private int ChargeGold;
    private String ChargeTime;

    public int getChargeGold() { return ChargeGold; }
    public void setChargeGold(int gold) { ChargeGold = gold; }
    public String getChargeTime() { return ChargeTime; }
    public void setChargeTime(String time) { ChargeTime = time; }
}
