package com.ixririo.publiccomponent.netapi;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.entity.StoryExpandDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

/** One story by id, with its series. */
public class GetStoryAPI extends BBStoryServerAPI {
    static class Params {
        String AppId;
        String UserId;
        String StoryId;
    }

    public static class GetStoryResponse extends BasicResponse {
        /**
         * The json key is "Data". It is null when the server returns no story.
         */
        private StoryExpandDTO Data;

        public StoryExpandDTO getStory() {
            return Data;
        }
    }

    private final Params params = new Params();

    public GetStoryAPI(String appId, String storyId) {
        params.AppId = appId;
        // The user id is sent because HasPraised and HasCollected in the answer belong to that
        // user.
        params.UserId = ContextDTO.getCurrentUserId();
        params.StoryId = storyId;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.StorySV.svc/GetStory";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        return GetStoryResponse.class;
    }
}
