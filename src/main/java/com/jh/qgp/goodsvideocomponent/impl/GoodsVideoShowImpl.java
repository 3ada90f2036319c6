/*
 * Creates GoodsVideoView instances behind IGoodsVideoShowInterface and remembers only the most
 * recently created one.
 */
package com.jh.qgp.goodsvideocomponent.impl;

import android.content.Context;

import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoShowInterface;
import com.jh.qgp.goodsvideocomponent.interfaces.IGoodsVideoView;
import com.jh.qgp.goodsvideocomponent.view.GoodsVideoView;

public class GoodsVideoShowImpl implements IGoodsVideoShowInterface {

    private GoodsVideoView videoView;

    @Override
    public IGoodsVideoView getVideoView(Context context, String url, String goodsName) {
        videoView = new GoodsVideoView(context,url,goodsName);
        return videoView;
    }

    @Override
    public IGoodsVideoView getVideoView(Context context) {
        videoView = new GoodsVideoView(context);
        return videoView;
    }

    @Override
    public void getUrl(Context context,String url,String goodsName) {
        // This needs a prior getVideoView call, or videoView is null; context is ignored, and only
        // the latest view gets the new address.
        videoView.setUrl(url, goodsName);

    }

}
