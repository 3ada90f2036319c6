/*
 * Holds the list-type and media-type codes, request codes and server URLs used when publishing.
 * The base addresses are read from AddressConfig by key when the class is first initialized. The
 * final URLs therefore stay fixed after that. The getters append a fixed path to those captured
 * bases on every call.
 */
package com.jh.publish.utils;

import com.jh.common.app.application.AddressConfig;

public class Constants {
	public final static int TYPE_LIST_LEFT = 0;// 列表类型（左跳转内置浏览器）
	public final static int TYPE_LIST_RIGHT = 1;// 列表类型（右跳转内置浏览器）
	public final static int TYPE_IMAGE_COLLECTIONS = 2;// 列表类型（图集）
	public final static int TYPE_IMAGE_CARD = 3;// 列表类型（卡片）
	public final static int TYPE_FORUM = 5;// 列表类型（论坛）
	public final static int TYPE_MEDIA = 6;// 列表类型(视频音频)
	/**
	 * IMAGE 1, RADIO 2 and VIDEO 3 reuse values of the TYPE_ list codes, for example 2 is also
	 * TYPE_IMAGE_COLLECTIONS, so the two sets must not be compared with each other.
	 */
	public static final int RADIO = 2;// 声音
	public static final int VIDEO = 3;// 视频
	public static final int IMAGE = 1;// 图片
	public static final int AUDIO_FROM_PUBLISH = 50; // 跳转到录音页面
	public static final int SELECT_AUDIO = 40; // 选择音频文件

	public static final int RECORD_TYPE_CREATE = 10; // 重新录制
	public static final int RECORD_TYPE_EDIT = 20; // 音频编辑
	public static final int RECORD_TYPE_UPLOAD = 30; // 本地上传

	public static final int REQ_CODE_AUDIO_LOCAL = 5; // 点击本地音频按钮请求码

	/**
	 * Not final, so assigning a new base changes what getPicUploadUrl returns.
	 */
	public static String PIC_UPLOAD_BASE_URL = AddressConfig.getInstance().getAddress("FileServerAddress");
	
	/**
	 * If getAddress returns null, Java string concatenation turns it into the text "null" at the
	 * start of each derived URL.
	 */
	public static final String AUDIO_UPLOAD_BASE_URL=AddressConfig.getInstance().getAddress("AudioFileServerAddress");
	// 视频上传地址
	public static final String VIDEO_UPLOAD_BASE_URL = AddressConfig.getInstance().getAddress("VideoFileServerAddress");
	// base地址
	public static final String BASE_NEWS = AddressConfig.getInstance().getAddress("NewsAddress");
	

	/*
	 * 图文发送接口
	 */
	public static final String PUBLISH_IMAGE_URL = BASE_NEWS + "Pelmedor.AMP.News.SV.MPulishedSV.svc/AddMNewsData";

	/*
	 * 语音发送接口
	 */
	public static final String PUBLISH_AUDIO_URL = AddressConfig.getInstance().getAddress("MVPAddress") + "Pelmedor.AMP.MVP.SV.EnterpriseSV.svc/CreateStory";
	
	/*
	 * 图片上传地址
	 */
	public static String getPicUploadUrl() {
		// The path is appended with no separator, so the base address must already end with one.
		return PIC_UPLOAD_BASE_URL + "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	}
	
	/**
	 * 语音上传接口地址
	 */
	public static String getAudioUploadUrl(){
		return AUDIO_UPLOAD_BASE_URL + "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	}
	
	/*
	 * 视频上传地址
	 */
	public static String getVideoUploadUrl() {
		return VIDEO_UPLOAD_BASE_URL + "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	}
	
	/*
	 * 判断是否存在商家模板地址
	 */
	public static String getTemplatePublishUrl(){
		// Built from the same news base as PUBLISH_IMAGE_URL.
		return BASE_NEWS + "Pelmedor.AMP.News.SV.TemplateSV.svc/HasTemplate";
	}
}
