/*
 * Holds integer constants in three groups: activity kind, activity state and cart pop-up state.
 * Values repeat across groups (0 to 4 in the first two, 1 and 2 again for pop-ups), so a value
 * only has meaning together with the group it was read for. ACTIVE_NULL is 9999, which lies
 * outside every group.
 */
package com.jh.qgp.goods.contact;

//活动状态
public interface GoodsState {
	/** 一般活动商品 */
	public final static int COMMON_ACTIVE = 0;

	/** 秒杀商品 */
	public final static int SECOND_KILL_ACTIVE = 1;
	/** 预约商品 */
	public final static int APPOINTMENT_ACTIVE = 2;
	/* 预售 */
	public final static int PRESELL_ACTIVE = 3;

	/*----------------------- 活动状态--------------------*/
	public final static int ACTIVE_NOOROUTTIME = 0;

	public final static int ACTIVE_APPOINTMENT = 1;

	public final static int ACTIVE_WAIT = 2;

	public final static int ACTIVE_ING = 3;

	public final static int ACTIVE_FINISH = 4;

	
	
	 /*---------------购物车弹出框状态-----------------*/
    //点了添加购物车
    public final static int POPSTATE_SHOPPING_CART = 1;
    //商品购买
    public final static int POPSTATE_GOODS_BUY = 2;
    
    //默认
    public final static int ACTIVE_NULL = 9999;
  
	
}
