/*
 * Static entry points to the user's own pages. They give intents or direct launches for the
 * comment and presale-commodity screens, and open an order-list web page through the webview
 * helper.
 */
package com.jh.qgp.goodsmine;

import android.content.Context;
import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goodsmine.activity.MyCommentActivity;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;

public class MineInterface {
	// 是否收藏
	public static final String IS_GOODS_COLLECT = "isgoodscollect";

	@Deprecated
	public static Intent getMyCommentIntent(Context context) {
		return new Intent(context, MyCommentActivity.class);
	}

	public static void startMyPresellComdtyActivty(Context context) {

		Intent intent = new Intent(context, MyPresellComdtyActivity.class);
		// Here the collect flag is explicitly false, but getMyPresellComdtyActivtyIntent leaves it
		// unset, so the screen then sees whatever default it uses for a missing extra.
		intent.putExtra(IS_GOODS_COLLECT, false);
		context.startActivity(intent);
	}

	public static Intent getMyPresellComdtyActivtyIntent(Context context) {
		return new Intent(context, MyPresellComdtyActivity.class);
	}

	public static void goToOrderDetails(Context context, String title,
			boolean isAll, String orderNo) {
		String url;
		// Both URLs carry the user, session and fixed source parameters. When isAll is false,
		// orderState is appended, e.g. orderNo "2" adds "&orderState=2"; when isAll is true,
		// orderNo is ignored.
		if (isAll)
			url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId="
					+ ContextDTO.getCurrentUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId()
					+ "&SrcType=40&ProductType=appcjzy";
		else
			url = HttpUtils.getUrlBaseBtp() + "Mobile/MyOrderList?userId="
					+ ContextDTO.getCurrentUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId()
					+ "&SrcType=40&ProductType=appcjzy" + "&orderState="
					+ orderNo;
		GoToWebviewUtil.goToWebview(context, url, title);
	 }
}
