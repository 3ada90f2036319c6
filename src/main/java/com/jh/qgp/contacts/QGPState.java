/*
 * Shared integer and string codes grouped by purpose: activity types, shop query states, load
 * modes, message sources, data-loading and cache states, page sizes, and search reflection
 * targets. Numbers repeat across groups (0 is NOR_ACT, NO_SHOP_QUERY, INIT_LOAD, DATA_NO_LOAD and
 * NO_CACHE_STATE), so a code only has meaning when compared within its own group.
 */
package com.jh.qgp.contacts;

/**
 * 
 * 定义
 */
public interface QGPState {
	
	/**
	 * 活动类型
	 */
	public static final int NOR_ACT=0;
	/**
	 * Paired with NOR_ACT: 0 for an ordinary activity, 1 for a promotional one.
	 */
	public static final int PRO_ACT=1;
	
	/**
	 * 无编号店铺查询状态
	 */
	public static final int NO_SHOP_QUERY = 0;
	/**
	 * Shop query uses 200 against 0 for the unnumbered query, so the two states differ by more
	 * than a boolean step.
	 */
	public static final int SHOP_QUERY = 200;

	/**
	 * 菜单请求类型
	 */
	public final static int INIT_LOAD=0;
	
	/**
	 * 上拉加载
	 */
	public final static int UP_LOAD=1;
	/**
	 * 下拉刷新
	 */
	public final static int DOWN_LOAD=2;
	
	/**
	 * 通知消息
	 */
	public final static int ADVERTISE=9;
	
	/**
	 * 订单消息
	 */
	public final static int ORDER = 7;
	
	/**
	 * 主页
	 */
	public final static int HOMEPAGE=8;
	
	/**
	 * 无数据状态
	 */
	public final static int DATA_NO_LOAD=0;
	
	/**
	 * 数据加载中
	 */
	public final static int DATA_LOADING=1;
	
	/**
	 * 数据加载完成
	 */
	public final static int DATA_LOADED=2;
	
	/**
	 * 无缓存状态
	 */
	public final static int NO_CACHE_STATE=0;
	
	/**
	 * 缓存状态
	 */
	public final static int CACHE_STATE=1;
	
	/**
	 * 普通状态
	 */
	public final static int NORMAL_STATE=2;
	
	/**
	 * 店铺主页
	 */
	public final static int SHOP=6;
	
	/**
	 * 每页显示10个
	 */
	public final static int PER_PAGE_NUM_TEN = 10;
	
	/**
	 * 每页显示20个
	 */
	public final static int PER_PAGE_NUM_TWENTY = 20;
	
	/**
	 * 不可点击标志
	 */
	public final static String NO_CLICK_FLAG="#";
	
	/**
	 * 默认传入title字样
	 */
	public final static String NO_TITLE_FLAG = "no_title_flag";
	
	/**
	 * A second set of activity type codes (16 to 19). They do not overlap the older 0 and 1 codes,
	 * so old and new values can be told apart.
	 */
	public static final int PRO_ACT_NEW=16;
	public static final int NOR_ACT_NEW=19;
	public static final int APPOINT_ACT=17; //预约
	public static final int SECONDKILL_ACT=18; //秒杀
	/**
	 * Value 2 also equals DOWN_LOAD, DATA_LOADED and NORMAL_STATE, so it must not be compared
	 * against those groups.
	 */
	public final static int FIX_CATEGORY_ACT = 2;
	/**
	 * Category classification code, 20, directly after the 16 to 19 activity range.
	 */
	public static final int CATEGOTY=20; //类目分类
	
	/*ES系统接口调用反射所需的总控*/
	/**
	 * 索引库
	 */
	public final static int ESINDEX = 11;
	/**
	 * 私用网反射类
	 */
	public final static int ESNET = 12;
	/**
	 * app网反射类
	 */
	public final static int ESNETAPP = 13;
	
	/**
	 * 1005 is outside every other range in this interface, so it cannot be mistaken for any load,
	 * state or activity code.
	 */
	public static final int REQUEST_CODE_LOGIN=1005;
	
}
