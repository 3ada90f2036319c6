package com.ixririo.publiccomponent.comment.net;

import com.jh.common.bean.ContextDTO;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

/** Reports a story with a reason code. */
public class ReportStoryAPI extends BBStoryServerAPI {
    /**
     * The field names stay capitalised as they are, since this object is what getParams hands
     * over.
     */
    static class Params {
        String AppId;
        String UserId;
        String StoryId;
        int ReportType;
    }

    private final Params params = new Params();

    public ReportStoryAPI(String appId, String storyId, int reportType) {
        params.AppId = appId;
        // The user id is taken when the request is built, not when it is sent.
        params.UserId = ContextDTO.getCurrentUserId();
        params.StoryId = storyId;
        params.ReportType = reportType;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.StorySV.svc/ReportStory";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        // The answer is read as a plain BasicResponse.
        return BasicResponse.class;
    }
}
