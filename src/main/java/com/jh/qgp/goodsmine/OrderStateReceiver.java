/*
 * Turns module events into screen launches. A QGPMessageEvent flagged BTP002, ZPHNotice or BTP004
 * is mapped by its DTO's code to an intent for an order-detail web page, the presale list or the
 * comment list, which is then started from the application context. A QGPMyPresellComdtyEvent
 * opens the presale list from the Activity it carries. QGPGoodsMineAPP registers an instance with
 * the core event controller at startup.
 */
package com.jh.qgp.goodsmine;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.goodsinterface.event.QGPMyPresellComdtyEvent;
import com.jh.qgp.goodsmine.activity.MyPresellComdtyActivity;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;

public class OrderStateReceiver {
	/**
	 * Chooses the screen by the DTO's code rather than by the event's flag, and returns null for
	 * any other code.
	 */
	private Intent getNotifyIntent(BTPMessageDTO btpMsgDTO) {
		Intent intent = null;
		if ("BTP002".equals(btpMsgDTO.getCode())) {
			// The order-detail URL carries the order id, current user, app id and fixed source
			// parameters.
			String url = HttpUtils.getUrlBaseBtp()
					+ "Mobile/MyOrderDetail?orderId="
					+ btpMsgDTO.getId() + "&userId="
					+ ContextDTO.getCurrentUserId()
					+ "&appId="
					+ AppSystem.getInstance().getAppId()
					+ "&SrcType=40&ProductType=appcjzy";
			JHWebViewData jhWebViewData = new JHWebViewData(url, "我的订单");
			intent = GoToWebviewUtil.startNormalActivityNew(AppSystem.getInstance()
					.getContext(), jhWebViewData, false);
		} else if ("ZPHNotice".equals(btpMsgDTO.getCode())) {
			intent = MineInterface
					.getMyPresellComdtyActivtyIntent(AppSystem.getInstance()
							.getContext());
		} else if ("BTP004".equals(btpMsgDTO.getCode())) {
			intent = MineInterface.getMyCommentIntent(AppSystem.getInstance()
					.getContext());
		}
		return intent;
	}

	public void onEventMainThread(QGPMessageEvent event) {
		if (event != null) {
			String messageFlag = event.getMessageFlag();
			BTPMessageDTO mesDto = event.getMesDto();
			if ("BTP002".equals(messageFlag)
					|| "ZPHNotice".equals(messageFlag)
					|| "BTP004".equals(messageFlag)) {
				Intent intent = getNotifyIntent(mesDto);
				// Every intent launched here is tagged with fromType 1.
				intent.putExtra("fromType", 1);
				AppSystem.getInstance().getContext().startActivity(intent);
			}
		}
	}

	public void onEventMainThread(QGPMyPresellComdtyEvent event) {
		if (event != null) {
			// The presale screen is started from the event's own Activity, so the sender must set
			// it before posting.
			Intent gotoMyPresell = new Intent(event.getActivity(),MyPresellComdtyActivity.class);
			event.getActivity().startActivity(gotoMyPresell);
		}
	}
}
