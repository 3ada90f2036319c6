package com.jh.placerTemplate.event;

/**
 * 通知主界面刷新标签有点乱
 */
public class UpdateLayoutEvent {

}
