package com.jh.activitycomponent.dto;

/**
 * Holds an activity type together with the layout used to show it.
 */
public class TypeLayoutDto {
	// 活动类型 动态活动，文章活动，图片等
	private String type;
	// 布局id
	private int layoutId;
}
