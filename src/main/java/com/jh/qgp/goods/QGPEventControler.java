/*
 * Turns a BTP001 message event into opening the goods detail screen for the message's activity and
 * commodity, under the current app id. QGPGoodsAPP registers it with the core event controller at
 * startup.
 */
package com.jh.qgp.goods;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;

public class QGPEventControler {

	public void onEventMainThread(QGPMessageEvent qgpMsg) {
		BTPMessageDTO btpMessage = qgpMsg.getMesDto();
		// A null message or any other code is ignored; calling equals on the constant also copes
		// with a null code.
		if (btpMessage != null && "BTP001".equals(btpMessage.getCode())) {
			GoodsTransInfo goodTransInfo = new GoodsTransInfo();
			goodTransInfo.setActId(btpMessage.getActId());
			goodTransInfo.setCommodityId(btpMessage.getId());
			goodTransInfo.setCommodityAppId(AppSystem.getInstance().getAppId());
			Intent intent = GoodsShowInterfaceImpl.getGoodsDetailIntent(AppSystem.getInstance().getContext(), goodTransInfo);
			// Tags the intent with fromType 1 before it is started from the application context.
			intent.putExtra("fromType", 1);
			AppSystem.getInstance().getContext().startActivity(intent);
		}
	}
}
