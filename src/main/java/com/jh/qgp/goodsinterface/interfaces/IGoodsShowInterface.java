package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsinterface.dto.AdsGoodsListTransInfo;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

/**
 * Contract for opening the goods screens. Each method takes a Context plus either a bare id or one
 * of the serializable carriers from the dto package.
 */
public interface IGoodsShowInterface {
	/**
	 * The interface's simple name, held as a string constant.
	 */
	public static final String InterfaceName = "IGoodsShowInterface";
	
	/**
	 * Normal, presale and seconds-kill detail screens all take GoodsTransInfo, so which of its
	 * fields must be filled depends on the implementation.
	 */
	public void gotoGoodsDetailActivity(Context context,GoodsTransInfo transInfo);
	
	public void gotoGoodsDetailActivityPreSale(Context context,GoodsTransInfo transInfo);
	
	public void gotoGoodsDetailActivitySecondKill(Context context,GoodsTransInfo transInfo);
	
	public void gotoGoodsCommentsActivity(Context context,String goodsId);
	
	public void gotoAdsGoodsListActivity(Context context,AdsGoodsListTransInfo adsTransInfo);
	
	public void gotoShopGoodsListActivity(Context context,ShopGoodsListTransInfo shopTransInfo);
}
