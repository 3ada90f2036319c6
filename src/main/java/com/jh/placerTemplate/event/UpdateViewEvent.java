package com.jh.placerTemplate.event;

/**
 * 通知已画出的菜单视图重新计算（权限或栏目变化后）
 */
public class UpdateViewEvent {

}
