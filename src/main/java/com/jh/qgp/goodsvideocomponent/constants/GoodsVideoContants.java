package com.jh.qgp.goodsvideocomponent.constants;

/**
 * 描述:商品视频组件常量值
 * 类名:GoodsVideoContants
 */
public class GoodsVideoContants {

    /**插件的唯一标识*/
    public static String QGPGOODSVIDEOCOMPONENT = "qgpgoodsvideocomponent";

}
