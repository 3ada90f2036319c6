/*
 * Opens a product's review list as a web page by building a URL from the configured SNS address
 * and passing it to the shared webview helper.
 */
package com.jh.qgp.goodscomment.impl;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface;
import com.jh.qgp.utils.GoToWebviewUtil;

public class GoodsCommentShowInterfaceImpl implements IGoodsCommentShowInterface {

	@Override
	public void gotoGoodsCommentActivity(Context context, String goodsAppId,String goodsId) {

		// Values are concatenated without encoding; e.g. appid a1 and productid p9 give base +
		// "Evaluate/List?appid=a1&productid=p9".
		String url = AddressConfig.getInstance().getAddress("SNSAddress")
				+ "Evaluate/List?" + "appid=" + goodsAppId + "&productid="
				+ goodsId;
		GoToWebviewUtil.goToWebview(context, url, "评价详情");
	}


}
