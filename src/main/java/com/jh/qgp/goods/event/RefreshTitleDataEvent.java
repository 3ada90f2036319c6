package com.jh.qgp.goods.event;

/**
 * 商店切换后刷新Title信息
 */
public class RefreshTitleDataEvent {

}
