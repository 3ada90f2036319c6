/*
 * Fetches one story from the server by app id and story id and hands it to a callback as a
 * MediaDTO. getMediaData builds the API object and a response handler with a finish callback, then
 * sends the request through BBStoryRestClient. When the finish callback receives a story response,
 * it converts the returned data and calls success; otherwise it passes the displayed error message
 * to fail.
 */
package com.ixririo.publiccomponent.impl;

import com.ixririo.publiccomponent.entity.CategoryStoryResponseDTO;
import com.ixririo.publiccomponent.netapi.GetStoryAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;
import com.pelmedor.mvpPublicComponentInterface.constants.MediaOperateType;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetMediaData;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetStoryCallBack;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * 获取音视频文件
 */
public class GetMediaDataImpl implements IGetMediaData {

    @Override
    public void getMediaData(String appId, String storyId,
                             final IGetStoryCallBack callback) {
        GetStoryAPI api = new GetStoryAPI(appId, storyId);
        // The handler is given the api before execute runs, and the rest client posts with
        // api.getResponseHandler().
        new BBStoryHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void onRemoteApiFinish(BasicResponse response,
                                          String displayErrMessage) {
                // 响应成功
                if(response!=null && response instanceof GetStoryAPI.GetStoryResponse){
                    // The instanceof check above guarantees that this cast succeeds; a null or
                    // different response type goes to fail instead.
                    GetStoryAPI.GetStoryResponse mResponse = (GetStoryAPI.GetStoryResponse) response;
                    CategoryStoryResponseDTO data = mResponse.getStory();
                    MediaDTO retDto = getMediaDtoFromData(data);
                    // A null callback is allowed; the result is then dropped.
                    if (callback != null) {
                        callback.success(retDto);
                    }

                } else {
                    if (callback != null) {
                        callback.fail(displayErrMessage);
                    }
                }
            }
        });

        // execute sends the request only for request type 2; for any other type nothing is sent
        // and neither success nor fail is called.
        BBStoryRestClient.execute(api);

    }

    /**
     * Copies server fields one to one and sets operate type canOperate. The display strings
     * (collect, download, like, listen, publish time) are left empty here, while
     * MyPayMediaDBService formats them from counts.
     */
    private MediaDTO getMediaDtoFromData(CategoryStoryResponseDTO data) {
        MediaDTO retDto = new MediaDTO();
        retDto.setCategoryId(data.getCategoryId());
        retDto.setCategoryName(data.getCategoryName());
        retDto.setCollectCount(data.getCollectCount());
        retDto.setCollectStr("");
        retDto.setCommentCount(data.getCommentCount());
        retDto.setCoverUrl(data.getCoverUrl());
        retDto.setCreatorNickName(data.getCreatorNickName());
        retDto.setDowloadStr("");
        retDto.setDownloadCount(data.getDownloadCount());
        retDto.setHasCollected(data.isHasCollected());
        retDto.setHasPraised(data.isHasPraised());
        retDto.setHtml(data.getHtml());
        retDto.setId(data.getId());
        retDto.setLikeStr("");
        retDto.setListenStr("");
        retDto.setMediaFileName(data.getMediaFileName());
        retDto.setMediaType(data.getMediaType());
        retDto.setMediaUrl(data.getMediaUrl());
        retDto.setName(data.getName());
        retDto.setOperateType(MediaOperateType.canOperate);
        retDto.setPlayCount(data.getPlayCount());
        retDto.setPlayingCount(data.getPlayingCount());
        retDto.setPraiseCount(data.getPraiseCount());
        retDto.setPublishTimeStr("");
        retDto.setReportCount(data.getReportCount());
        retDto.setShareCount(data.getShareCount());
        retDto.setStatus(data.getStatus());
        return retDto;
    }

}
