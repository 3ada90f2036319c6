package com.jh.qgp.goodsvideocomponent.interfaces;

import android.content.Context;

/**
 * Lets callers create a goods video view and set its play address after creation.
 */
public interface IGoodsVideoShowInterface {
    public String InterfaceName = "IGoodsVideoShowInterface";
    /**
     * 获取显示视频的view
     * @param context
     * @param Url
     * @param goodsName
     * @return
     */
    public IGoodsVideoView getVideoView(Context context, String Url, String goodsName);

    /**
     * 获取不带播放地址的视频view
     * @param context
     * @return
     */
    public IGoodsVideoView getVideoView(Context context);

    /**
     * 设置播放地址
     * @param context
     * @param Url
     * @param goodsName
     */
    public void getUrl(Context context, String Url, String goodsName);

}
