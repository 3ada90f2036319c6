/*
 * A callback told whether the video switched to horizontal orientation.
 */
package com.jh.qgp.goodsvideocomponent.interfaces;

public interface OChangeListener {
    /**
     * 视频本身切换监听
     * @param isHorizontal 
     */
    void change(boolean isHorizontal);
}
