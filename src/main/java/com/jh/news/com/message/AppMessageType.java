package com.jh.news.com.message;

/**
 * 应用消息接口，对应的为自定义消息childType字段
 * 
 *
 */
public class AppMessageType {
	/**
	 * 消息类型：新闻
	 */
	public static final int NEWS = 1;
	/**
	 * 消息类型：栏目
	 */
	public static final int PARTS = 2;
	/**
	 * 消息类型：启示
	 */
	public static final int REVELLATION = 3;
	/**
	 * 消息类型：统计
	 */
	public static final int STATISTICS = 4;
	/**
	 * 消息类型：推荐
	 */
	public static final int RECOMMENTS = 5;
	/**
	 * 消息类型：评论
	 */
	public static final int COMMENTS = 6;

	/**
	 * 点赞消息
	 */
	public static final int Praise = 7;
	/**
	 * 同类型应用
	 */
	public static final int SAMEAPP = 8;
	/**
	 * 布局菜单
	 */
	public static final int LAYOUTMENU = 9;
	/**
	 * 发布消息
	 */
	public static final int publisMessage = 10;
}
