package com.ixririo.publiccomponent.netapi;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

/** Tells the server the user liked, collected, downloaded or played a story. */
public class StoryOperateAPI extends BBStoryServerAPI {
    /**
     * Field names are the json keys of the request body.
     */
    static class Params {
        String AppId;
        String UserId;
        String StoryId;
        /**
         * The server reads this as the kind of operation.
         */
        int OperateType;
        long Time;
    }

    private final Params params = new Params();

    public StoryOperateAPI(String appId, String storyId, int operateType, long time) {
        params.AppId = appId;
        // The operation is credited to the user signed in when the request is built.
        params.UserId = ContextDTO.getCurrentUserId();
        params.StoryId = storyId;
        params.OperateType = operateType;
        params.Time = time;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.StorySV.svc/OperateStory";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        return BasicResponse.class;
    }
}
