/*
 * Holds string codes for data collection, grouped by the banner comments into operations, pages,
 * clicks, lists, IP statistics types, collect table types and table names; the class has no
 * methods or state. Codes are plain strings compared by value, and the same string appears in more
 * than one group, for example PRAISE_OPER and PUBLISH_PAGER, or ADSITEM_CLICK and MINE_PAGER, so a
 * code only identifies an action together with the group it is reported under. The two table-name
 * constants hold ordinary words rather than codes.
 */
package com.pelmedor.commonlib.collectdata;

/**
 * Every member is a public static final String initialised with a literal, so Java inlines each
 * value into the classes that use it as a compile-time constant; after changing a value here,
 * those callers must be recompiled to see the new value.
 */
public class CollectDataContacts {
	
	/******************************* 操作项常量  *****************************/
	//赞操作
	public static final String PRAISE_OPER = "0x0015";
	//回复操作
	public static final String REPLY_OPER = "0x0014";
	//评论操作
	public static final String COMMENT_OPER = "0x0013";
	//收藏操作
	public static final String COLLECT_OPER = "0x0012";
	//标签操作
	public static final String TAG_OPER = "0x0019";
	//踩一下
	public static final String STEP_OPER = "0x0016";
	//点击商品操作
	public static final String CLICK_GOODS_OPER = "0x037a";
	
	/******************************* 页面常量    *****************************/
	/**
	 * 搜索页面
	 */
	public static final String SEARCH_PAGER = "0x0007";
	
	/**
	 * 搜索结果页
	 */
	public static final String SEARCH_RESULT_PAGER = "0x019a";
	
	/**
	 * 我的页面
	 */
	public static final String MINE_PAGER = "0x0008";
	
	/**
	 * 设置页面
	 */
	public static final String SETTING_PAGER = "0x0011";

	/**
	 * app分享页面
	 */
	public static final String APPSHARE_PAGER = "0x0010";
	
	/**
	 * 发稿页面
	 */
	public static final String PUBLISH_PAGER = "0x0015";
	
	/**
	 * 关于页面
	 */
	public static final String ABOUT_PAGER = "0x0012";
	
	/**
	 * E商平台首页
	 */
	public static final String EBSHOP_HOME_PAGER = "0x0017";
	
	/**
	 * 启动页
	 */
	public static final String START_PAGER = "0x0018";
	
	/**
	 * 意见反馈页
	 */
	public static final String FEEDBACK_PAGER = "0x0013";
	
	/**
	 * 用户信息页
	 */
	public static final String PERSONAL_PAGER = "0x0009";
	
	/**
	 * 组织信息页
	 */
	public static final String ORGINFO_PAGER = "0x0014";
	
	/**
	 * 分享介绍
	 */
	public static final String WX_SHARE = "0x0025d";
	/**
	 * Share-channel code next to WX_SHARE; the seven share codes share one prefix and differ only
	 * in their final character.
	 */
	public static final String WXFRIEND_SHARE = "0x0025e";
	/**
	 * Share-channel code for SINAWB; every share constant in this group holds a distinct value, so
	 * each channel can be counted apart.
	 */
	public static final String SINAWB_SHARE = "0x0025a";
	/**
	 * Share-channel code for QQ, with the same prefix as the rest of this group.
	 */
	public static final String QQ_SHARE = "0x0025c";
	/**
	 * Share-channel code for TTWB; unlike the page and operation groups, none of the share values
	 * is repeated elsewhere in the class.
	 */
	public static final String TTWB_SHARE = "0x0025b";
	/**
	 * Share-channel code for MMS.
	 */
	public static final String MMS_SHARE = "0x0025f";
	/**
	 * Share code kept under the OTHER name, the last of the seven in this group.
	 */
	public static final String OTHER_SHARE = "0x0025g";
	
	/**
	 * 搜索入口按钮操作
	 */
	public static final String SEARCH_ENTRANCE_OPER = "0x004a";
	
	/**
	 * 举报操作
	 */
	public static final String REPORT_OPER = "0x0028";
	
	/**
	 * 联系人操作
	 */
	public static final String CONTACT_OPER = "0x0022";
	
	/**
	 * 字号操作
	 */
	public static final String FONTS_OPER = "0x0026";
	
	/**
	 * 超链接复制操作
	 */
	public static final String HYPERLINK_COPY = "0x0027";
	
	/**
	 * 图片保存操作
	 */
	public static final String IMAGE_SAVE = "0x0024";
	
	/**
	 * 点击大图操作
	 */
	public static final String LARGEIMG_CLICK = "0x0023";
	
	/**
	 * 超链接点击操作
	 */
	public static final String HYPERLINK_CLICK = "0x0021";
	
	/**
	 * 电话拨打操作
	 */
	public static final String PHONE_CALL = "0x0020";
	
	/**
	 * 语音播放操作
	 */
	public static final String AUDIO_PALY = "0x0018";
	
	/**
	 * 视频播放操作
	 */
	public static final String VIDEO_PLAY = "0x0017";
	
	/**
	 * 看大图操作
	 */
	public static final String LARGEIMG_LOOK = "0x0016";
	
	/**
	 * 查看作者操作
	 */
	public static final String AUTHOR_LOOK = "0x0029";
	
	/******************************* 点击常量    *****************************/
	
	/**
	 * 广告点击次数：自定义新闻详情
	 */
	public static final String ADSITEM_CLICK = "0x0008";
	
	/**
	 * 点击频道： 自定义新闻详情一级频道
	 */
	public static final String COLUMNLEVEL1_CLICK = "0x0006";
	
	/**
	 * 发布入口点击事件
	 */
	public static final String PUBLISHENTRANCE_CLICK = "0x0011";
	
	/**
	 * 点击新闻条目事件
	 */
	public static final String NEWSITEM_CLICK = "0x0010";
	
	/**
	 * 点击次数：系统菜单
	 */
	public static final String MENUITEM_CLICK = "0x0007";
	
	/******************************* 列表常量    *****************************/
	/**
	 * 评论列表操作
	 */
	public static final String COMMENT_LIST = "0x0006";
		
	/******************************* IP STATISTICS 类型常量    *****************************/
	
	/**
	 * 二级栏目列表
	 */
	public static final String COLUMNLIST_LEVEL2 = "0x0004";
	
	/**
	 * 浏览新闻内容
	 */
	public static final String NEWS_CONTENT = "0x0005";
	
	/**
	 * 二级列表下的广告条目点击
	 */
	public static final String LEVEL2_ADSITEM_CLICK = "0x0035";
	
	/**
	 * 关注二级切换操作
	 */
	public static final String COLUMNLEVEL2_SWITCH = "0x0009";

	/**
	 * 二级列表下的菜单级广告条目点击
	 */
	public static final String TURN_ADSITEM_CLICK = "0x0036";
	
	/******************************* COLLECT TABLE 类型常量    *****************************/
	
	/**
	 * 发稿操作
	 */
	public static final String PUBLISH_OPER = "0x0034";
	
	/**
	 * 标签插入
	 */
	public static final String TAG_INSERT = "0x0033";
	
	/**
	 * 视频插入
	 */
	public static final String VIDEO_INSERT = "0x0032";
	
	/**
	 * 音频插入
	 */
	public static final String AUDIO_INSERT = "0x0031";
	
	/**
	 * 图片插入
	 */
	public static final String IMAGE_INSERT = "0x0030";
	
	/**
	 * 入口操作
	 */
	public static final String ENTRANCE_OPER = "0x0004";
	
	/**
	 * 退出操作
	 */
	public static final String EXIT_OPER = "0x0005";
	
	/******************************* 表名常量    *****************************/
	/**
	 * newsaction
	 */
	public static final String TABLE_SERVER = "newsaction";
	
	/**
	 * sellingservice
	 */
	public static final String SERVICE_SERVER = "sellingservice";
	
	/**
	 * 悦享我的列表上面广告的点击
	 */
	public static final String CUSTOMIZED_NEWS_ANDROID = "0x0002";

	/**
	 * 悦享我的列表上面广告的点击
	 */
	public static final String CUSTOMIZED_NEWS_IOS = "0x0003";
	
	
	/**
	 * 悦享我的检索上面广告的点击
	 */
	public static final String CUSTOMIZED_SEARCH_ANDROID = "0x006a";
	
	/**
	 * 主页
	 */
	public static final String HOME_PAGER = "0x0003";
	
	
}
