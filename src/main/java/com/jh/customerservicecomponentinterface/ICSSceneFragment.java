package com.jh.customerservicecomponentinterface;

/**
 * 此接口只有客服模块使用，主要用于碎片的获取
 */
public interface ICSSceneFragment {
}
