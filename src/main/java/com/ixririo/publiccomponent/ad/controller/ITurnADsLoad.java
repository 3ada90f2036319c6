package com.ixririo.publiccomponent.ad.controller;

/** Result of loading the carousel ads (called on the loading thread). */
public interface ITurnADsLoad {
    /**
     * Success carries the raw json answer; failure carries nothing.
     */
    void LoadADsSuccess(String resJson);

    void LoadADsFailed();
}
