package com.jh.qgp.goodscommentsinterface.interfaces;

import android.content.Context;

/**
 * Callers find the implementation through InterfaceName, so renaming the string breaks the lookup.
 */
public interface IGoodsCommentShowInterface {
	public static final String InterfaceName = "IGoodsCommentShowInterface";
	
	/**
	 * 商品评论列表地址
	 * @param context
	 * @param goodsAppId
	 * @param goodsId
	 */
	public void gotoGoodsCommentActivity(Context context,String goodsAppId,String goodsId);
}
