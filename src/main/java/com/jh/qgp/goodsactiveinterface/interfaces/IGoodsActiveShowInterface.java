package com.jh.qgp.goodsactiveinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsactiveinterface.dto.GoodsActiveDTO;

/**
 * Entry points that open activity pages. Implementations are looked up under InterfaceName, so
 * that string must stay unchanged.
 */
public interface IGoodsActiveShowInterface {
	public static final String InterfaceName = "IGoodsActiveShowInterface";
	
	/**
	 * 特卖商品列表
	 * @param context
	 * @param actId
	 * @param actTheme
	 */
	public void gotoCommonGoodsListActivity(Context context,String actId,String actTheme);
	
	/**
	 * 限时抢购商品活动
	 * @param context
	 * @param actId
	 */
	public void gotoSecondsKillActiveActivity(Context context,String actId);
	

	/**
	 * 促销商品活动列表
	 * @param context
	 * @param acitveId
	 * @param actTheme
	 */
	public void gotoPromotionActiveListActivity(Context context, String acitveId, String actTheme);
	
	/**
	 * 按商品群类型跳转
	 * @param context
	 * @param goodsActiveDTO
	 */
	public void dispathGoodsActiveClickEvent(Context context, GoodsActiveDTO goodsActiveDTO);

	/**
	 * 指定活动跳转
	 * @param context
	 * @param acitveId
	 * @param actTheme
	 */
	public void gotoAppointGoodsListActivity(Context context, String acitveId, String actTheme);

	/**
	 * 定品类活动跳转
	 * @param context
	 * @param acitveId
	 * @param actTheme
	 * @param actType
	 */
	public void gotoFixedCategoryDetailsActivity(Context context, String acitveId, String actTheme, int actType);
}
