package com.ixririo.videoplay.net;

import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.ixririo.publiccomponent.netbase.BasicResponse;

import java.util.List;

/** The play list around a video: the story ids of its category and their definition urls. */
public class GetVideoInfoAPI extends BBStoryServerAPI {
    /**
     * This object itself is returned as the request parameters, so its field names form the
     * request and keep their capitals.
     */
    static class Params {
        String AppId;
        String CategoryId;
        String StoryId;
    }

    /**
     * Both lists stay null unless the response fills them.
     */
    public static class GetVideoInfoResponse extends BasicResponse {
        private List<String> StoryIdList;
        private List<String> UrlList;

        public List<String> getStoryIdList() {
            return StoryIdList;
        }

        public List<String> getUrlList() {
            return UrlList;
        }
    }

    private final Params params = new Params();

    public GetVideoInfoAPI(String appId, String categoryId, String storyId) {
        params.AppId = appId;
        params.CategoryId = categoryId;
        params.StoryId = storyId;
    }

    @Override
    protected String getRelativeUrl() {
        return "Pelmedor.AMP.MVP.SV.StorySV.svc/GetVideoInfo";
    }

    @Override
    protected Object getParams() {
        return params;
    }

    @Override
    protected Class<? extends BasicResponse> getResponseClass() {
        return GetVideoInfoResponse.class;
    }
}
