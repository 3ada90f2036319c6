package com.jh.jhwebview.meeting.core;

import android.app.Activity;

/**
 * 功能描述：操作网页中的会议
 */
public interface IMeetingsControl {
	/**
	 * businessType values that pick the meeting engine in the open and join controls.
	 */
	public static final int webexType = 0;
	public static final int zoomType = 1;
	/**
	 * 创建会议
	 * @param context 当前页面
	 * @param json 会议信息
	 */
	public void openMeetings(Activity context, String json);
	/**
	 * 加入会议
	 */
	public void joinMeetings(Activity context, String json);
  
}
