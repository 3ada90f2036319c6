/*
 * Defines integer keys and string values for a native media client's parameters, and declares
 * native methods that take a channel number to get or set those parameters and to start or stop a
 * live stream on that channel.
 */
package com.hikvision.hikmediaclient;

import cn.com.zalviza.core.HikRecorder;

public class MediaClientHelper {
	
	//视频宽度，高度
	public static final int PARAM_NET_VIDEO_SIZE = 20;   //高两字节为宽度扩大16倍-宽度，低两字节为高度扩大16倍-高度
	/**
	 * Scaled by 256, so 25 fps is passed as 6400.
	 */
	public static final int PARAM_NET_FRAME_RATE = 21; //帧率，扩大256倍
	public static final int PARAM_NET_BITRATE = 22; //码率(kbps*256)
	public static final int PARAM_NET_BITTYPE = 23; //码率类型(0:变码率，1:定码率)
	public static final int PARAM_NET_IFRAME_INTERVAL = 24; //I帧间隔
	
	//operation
	public static final int PARAM_FILE_SAVE_SERIAL_NUM = 61; //file name prefix  //"serial_"+serial_no+"_"
	public static final int PARAM_FILE_SAVE_USER = 62; //settings.Secure.ANDROID_ID
	
	//各包封装格式
	public static final int PARAM_NET_STREAM_FORMAT = 25; //码流格式 0，视频 1，混合码流
	public static final int PARAM_NET_PACKAGE_FORMAT = 26; //包封装格式 9，HIKPS(默认值) 10，HIKRTP 11，raw数据
	/**
	 * These strings are the values for key PARAM_NET_PACKAGE_FORMAT, passed through setParameter.
	 */
	public static final String PACKAGE_FORMAT_HIKPS = "9";
	public static final String PACKAGE_FORMAT_HIKRTP = "10";
	public static final String PACKAGE_FORMAT_ORIGNAL = "11";
	//原始码流格式下扩展类型
	public static final int ORIGNAL_FRAME_TYPE_VIDEO_I = 0;
	/**
	 * Frame-type codes used when the package format is the raw value "11".
	 */
	public static final int ORIGNAL_FRAME_TYPE_VIDEO_P = 1;
	public static final int ORIGNAL_FRAME_TYPE_AUDIO = 2;
	
	public native void initial(HikRecorder hikrecorder);
	public native String getParameter(int chanNum,int key);
	/**
	 * Values are passed as strings even for numeric keys.
	 */
	public native int setParameter(int chanNum,int key,String value);
	public native int startLiveStream(int mode,int chanNum);
	public native int stopLiveStream(int chanNum);
	public native void release();
	
}
