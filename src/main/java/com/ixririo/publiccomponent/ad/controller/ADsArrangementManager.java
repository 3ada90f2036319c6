package com.ixririo.publiccomponent.ad.controller;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.List;

/** Holds the carousel ads last loaded, for the screen that asked for them. */
public class ADsArrangementManager {
    private static final ADsArrangementManager instance = new ADsArrangementManager();
    private List<AdvertiseResponseDTO> turnADs = new ArrayList<AdvertiseResponseDTO>();

    public static ADsArrangementManager getInstance() {
        return instance;
    }

    public synchronized void setTurnADs(List<AdvertiseResponseDTO> ads) {
        // Copied in and copied out under the lock, so no caller ever shares the list held here;
        // null stores an empty list.
        turnADs = ads == null ? new ArrayList<AdvertiseResponseDTO>() : new ArrayList<AdvertiseResponseDTO>(ads);
    }

    public synchronized List<AdvertiseResponseDTO> getTurnADs() {
        return new ArrayList<AdvertiseResponseDTO>(turnADs);
    }
}
