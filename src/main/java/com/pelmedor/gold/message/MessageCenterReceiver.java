/*
 * Connects gold messages to the message center. An init event registers a
 * MessageCenterGoldEventHandler for the center's code, and clicking a gold entry opens the gold
 * message list in the web view.
 */
package com.pelmedor.gold.message;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.db.model.GoldMessageDTO;
import com.pelmedor.gold.reflect.JHWebReflection;

/**
 *
 *消息回调接口
 */
public class MessageCenterReceiver {

	/**
	 * 用户点击消息列表头像时候：点击的是金币，则调出金币界面
	 */
	public boolean onEventPostPro(final BusinessMessageClickEvent event) {
		try {
			GoldMessageDTO msgDto = GsonUtil.parseMessage(event.getJson(), GoldMessageDTO.class);
			// Codes are compared case-sensitively here, unlike the ignore-case checks elsewhere.
			// Any other code opens nothing.
			if (msgDto != null && !TextUtils.isEmpty(msgDto.getCode()) && (msgDto.getCode().equals("TF") || msgDto.getCode().equals("WDP") || msgDto.getCode().equals("WDRNEW") || msgDto.getCode().equals("AdRedPaper"))) {
				final JHWebViewData jhWebViewData = new JHWebViewData();
				jhWebViewData.setUrl(InterfaceUrlManager.MESSAGE_LIST_URL(ContextDTO.getCurrentUserId(), ContextDTO.getCurrentSessionId(),
						AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")));
				JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), jhWebViewData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True is returned for every click, whether or not the entry was a gold entry or its JSON
		// parsed.
		return true;
	}

	/**
	 * 初始化
	 */
	public void onEvent(MessageCenterInitEvent event) {
		// Each init event registers a new handler, which unregisters itself on the matching
		// destroy event.
		MessageCenterGoldEventHandler msgCenterGoldHandler = new MessageCenterGoldEventHandler(event.getMsg());
		EventControler.getDefault().register(msgCenterGoldHandler);
	}

}
