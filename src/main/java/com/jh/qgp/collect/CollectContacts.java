package com.jh.qgp.collect;

/**
 * 
 * 类描述：数据采集类型的配置
 * 
 */
public class CollectContacts {
	/**
	 * 启动
	 */
	public static String START = "0x0001";
	/**
	 * 关闭
	 */
	public static String STOP = "0x0002";
	/**
	 * 数据收集
	 */
	public static String COLLECT = "0x0003";
	/**
	 * 加入购物车
	 */
	public static String SHOPPING_CAR = "0x0004";
	/**
	 * 购买
	 */
	public static String BUY = "0x0005";
	/**
	 * 联系商家
	 */
	public static String CONTACT = "0x0006";
	/**
	 * 商品列表
	 */
	public static String GOODS_LIST = "0x0001";
	/**
	 * 商品详情
	 */
	public static String GOODS_DETAIL = "0x0002";
	/**
	 * 主页
	 */
	public static String HOMEPAGE = "0x0009";
	/**
	 * 主页商品活动列表页
	 */
	public static String HOMEPAGE_PRO_ACTIVE = "0x000a";
	/**
	 * 活动大厅
	 */
	public static String ACTIVE_LIST = "0x000b";
	/**
	 * 二手商品列表
	 */
	public static String SECOND_LIST = "0x0010";
	/**
	 * 我要预约——商品列表
	 */
	public static String APPOINT_LIST = "0x0011";
	/**
	 * 我要预约——我的预约
	 */
	public static String MY_APPOINT = "0x0012";
	/**
	 * 当数据库中增量达到10个后进行上传
	 */
	public static final int COLLECT_COUNT = 10;

	/**
	 * 操作时间清理的天数
	 */
	public static final int CLEAR_DAY_COUNT = 3;
}
