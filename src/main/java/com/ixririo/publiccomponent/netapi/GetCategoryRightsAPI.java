package com.ixririo.publiccomponent.netapi;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

import java.util.List;

/**
 * The categories with a rule for the user: forbidden to see, locked by a password, or charged
 * (FreeSeconds of a video may be watched before paying, -1 for none). Categories not listed are open.
 */
public class GetCategoryRightsAPI extends BBStoryServerAPI {
    public static class CategoryRight {
        public String CategoryId;
        public boolean IsForbidden;
        public boolean IsEncrypted;
        public boolean IsCharged;
        public int Price;
        /**
         * Stays -1 when the answer omits FreeSeconds, because Gson uses the no-argument
         * constructor of this class.
         */
        public int FreeSeconds = -1;
    }

    public static class GetCategoryRightsResponse extends BasicResponse {
        /**
         * The json key is "Data". It is null when the answer has none, so callers must check.
         */
        private List<CategoryRight> Data;

        public List<CategoryRight> getRights() {
            return Data;
        }
    }

    static class Params {
        String AppId;
        String UserId;
    }

    private final Params params = new Params();

    public GetCategoryRightsAPI(String appId) {
        params.AppId = appId;
        // Taken when the request is built, so build it after any change of user.
        params.UserId = ContextDTO.getCurrentUserId();
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.CategorySV.svc/GetCategoryRights";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        return GetCategoryRightsResponse.class;
    }
}
