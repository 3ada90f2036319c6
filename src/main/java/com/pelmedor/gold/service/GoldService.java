package com.pelmedor.gold.service;

import com.jh.common.bean.ContextDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.dto.GoldResult;
import com.pelmedor.gold.dto.GoldTradeDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The gold server requests: json POSTs to the GoldAddress services. */
public class GoldService implements IGoldRequestServer {
    /**
     * The body is serialized to json before sending; network errors are thrown to the caller.
     */
    private static String post(String url, Object body) throws Exception {
        return ContextDTO.getWebClient().request(url, GsonUtil.format(body));
    }

    /**
     * Nests a value under one key, e.g. wrap("dto", dto) sends {"dto": {...}}.
     */
    private static Map<String, Object> wrap(String name, Object value) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put(name, value);
        return m;
    }

    @Override
    public BalanceAndRate GetBalanceAndRate(BalanceAndRateDto dto) throws Exception {
        return GsonUtil.parseMessage(post(InterfaceUrlManager.BANLANCE_RATE_URL(), wrap("dto", dto)), BalanceAndRate.class);
    }

    @Override
    public boolean isHasTransCode(String userId) throws Exception {
        String body = post(InterfaceUrlManager.HAS_PW_URL(), wrap("userId", userId));
        // Only a body reading "true" (any case, spaces trimmed) counts; anything else, null
        // included, is false.
        return body != null && Boolean.parseBoolean(body.trim());
    }

    @Override
    public ChangePasswordDto ChangePassword(ChangePasswordRspDto dto) throws Exception {
        return GsonUtil.parseMessage(post(InterfaceUrlManager.CHANGE_PW_URL(), wrap("dto", dto)), ChangePasswordDto.class);
    }

    /** A page of the user's account entries after lastId (null for the newest). */
    public List<GoldTradeDTO> getTrades(String userId, String lastId, int pageSize) throws Exception {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", userId);
        body.put("lastId", lastId);
        body.put("pageSize", pageSize);
        // pageSize caps the entries returned per call; fewer means the end was reached.
        return GsonUtil.parseList(post(InterfaceUrlManager.TRADES_URL(), body), GoldTradeDTO.class);
    }

    /** Gives gold to another user's account; password is the MD5 of the gold password. */
    public GoldResult transfer(String userId, String toAccount, long gold, String password) throws Exception {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", userId);
        body.put("toAccount", toAccount);
        // gold is sent as a whole number; range checks are left to the caller.
        body.put("gold", gold);
        body.put("password", password);
        return GsonUtil.parseMessage(post(InterfaceUrlManager.TRANSFER_URL(), body), GoldResult.class);
    }
}
