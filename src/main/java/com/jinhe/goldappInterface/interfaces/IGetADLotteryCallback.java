package com.jinhe.goldappInterface.interfaces;

/**
 * Told about the advertisement lottery of the gold component (handed to ISetADLotteryCallback).
 */
public interface IGetADLotteryCallback {
}
