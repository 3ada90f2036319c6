package com.ixririo.publiccomponent.netapi;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

/** Checks the password of a locked category (sent as its MD5). */
public class CheckCategoryPasswordAPI extends BBStoryServerAPI {
    static class Params {
        String AppId;
        String UserId;
        String CategoryId;
        String Password;
    }

    private final Params params = new Params();

    /**
     * The caller must pass the MD5 already, since nothing here hashes. The user id is fixed when
     * the request is built.
     */
    public CheckCategoryPasswordAPI(String appId, String categoryId, String passwordMd5) {
        params.AppId = appId;
        params.UserId = ContextDTO.getCurrentUserId();
        params.CategoryId = categoryId;
        params.Password = passwordMd5;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.CategorySV.svc/CheckCategoryPassword";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        // The answer carries no data. Only its status and message tell the result.
        return BasicResponse.class;
    }
}
