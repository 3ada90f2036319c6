package com.ixririo.publiccomponent.netapi;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

import java.util.List;

/** A page of the stories of some categories, after lastId (empty for the first page). */
public class GetStoryListAPI extends BBStoryServerAPI {
    static class Params {
        String AppId;
        String UserId;
        int SortId;
        boolean IsAsc;
        int PageSize;
        String LastId;
        List<String> CategoryIds;
    }

    public static class GetStoryListResponse extends BasicResponse {
        /**
         * The json key is "Data". It is null when the answer has none, and an empty list means no
         * more stories.
         */
        private List<CategoryStoryResponseDTO> Data;

        public List<CategoryStoryResponseDTO> getStoryList() {
            return Data;
        }
    }

    private final Params params = new Params();

    /** userId null means the signed-in user. */
    public GetStoryListAPI(String appId, int sortId, boolean isAsc, int pageSize, String lastId,
            List<String> categoryIds, String userId) {
        params.AppId = appId;
        // Lets a list be fetched for a user other than the signed-in one.
        params.UserId = userId != null ? userId : ContextDTO.getCurrentUserId();
        params.SortId = sortId;
        params.IsAsc = isAsc;
        params.PageSize = pageSize;
        // Pages run by the last id already shown, not by offset. The next page asks with the id of
        // the last story received.
        params.LastId = lastId;
        // Sent as a json array of ids.
        params.CategoryIds = categoryIds;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.StorySV.svc/GetStoryList";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        return GetStoryListResponse.class;
    }
}
