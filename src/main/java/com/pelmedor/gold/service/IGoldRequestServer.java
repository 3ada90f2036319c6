package com.pelmedor.gold.service;

import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;

/** Requests to the gold server (run off the main thread). */
public interface IGoldRequestServer {
    /**
     * Each call blocks on the network and throws on failure.
     */
    BalanceAndRate GetBalanceAndRate(BalanceAndRateDto dto) throws Exception;

    boolean isHasTransCode(String userId) throws Exception;

    ChangePasswordDto ChangePassword(ChangePasswordRspDto dto) throws Exception;
}
