package com.jh.jhwebview.audio;

/**
 * 网页传来的参数(businessJson)，目前不带字段
 */
public class AudioSelectWTCParam {
}
