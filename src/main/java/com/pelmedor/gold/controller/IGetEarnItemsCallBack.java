package com.pelmedor.gold.controller;

import com.pelmedor.gold.dto.GoldTuple;

/** Result of loading the earn methods (on the main thread). */
public interface IGetEarnItemsCallBack {
    /**
     * dto and its getData() are never null when this is called.
     */
    void initItemsData(GoldTuple dto);

    void getItemsFail();
}
