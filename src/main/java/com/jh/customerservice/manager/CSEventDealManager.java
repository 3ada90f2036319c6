package com.jh.customerservice.manager;

import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactDeatilOnCreateEvent;

/**
 * 客服模块的事件分发：聊天页创建时，客服场景下注册客服聊天页事件处理类。
 */
public class CSEventDealManager {

	/**
	 * The scene types below belong to the single chat, notice, group, square and system handlers;
	 * every other scene is a customer-service scene.
	 */
	public void onEvent(ContactDeatilOnCreateEvent event) {
		// A null scene type matches none of these and counts as a customer-service scene.
		String sceneType = event.getSceneType();
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			// Each such create event registers a new handler object; register skips only the same
			// object, so handlers from earlier pages remain until they are unregistered.
			EventControler.getDefault().register(new ContactDetailCSEventHandler());
		}
	}
}
