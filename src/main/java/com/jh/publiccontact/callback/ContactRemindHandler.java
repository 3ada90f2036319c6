/*
 * Observes incoming chat message batches and turns each one into a new-message signal. When a
 * callback is registered, it sets a stored per-user flag and notifies the callback; a global red
 * dot without a count is posted either way. The single shared instance holds one callback slot,
 * which setCallback replaces.
 */
package com.jh.publiccontact.callback;

import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.IContactRemindCallback;
import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.List;

public class ContactRemindHandler implements MessageObserver<ChatMsgEntity> {

	private static ContactRemindHandler instance = new ContactRemindHandler();
	private IContactRemindCallback callback;
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();

	private ContactRemindHandler() {

	}

	public static ContactRemindHandler getInstance() {
		return instance;
	}

	/**
	 * Passing null stops the flag and the callback in onMessage, but the red dot is still posted.
	 */
	public void setCallback(IContactRemindCallback callback) {
		this.callback = callback;
	}
	
	public IContactRemindCallback getCallback() {
		return callback;
	}


	@Override
	public boolean onMessage(List<ChatMsgEntity> demoMessages) {
		if (callback != null) {
			setting.setHasNewMessage(ContextDTO.getCurrentUserId(), true);
			callback.hasNewMessage(0);
		}
		sentRedPoint();
		return false;
	}
	
	/**
	 * 发布全局红点
     */
	private void sentRedPoint(){
		// One model with its number hidden is reused for both red-dot keys under "message".
		RedDotNumModel numModel = new RedDotNumModel();
		numModel.setHideNum(true);
		RedDotDataManager.getInstance().
				addRedNum("message", "revelations", numModel);
		RedDotDataManager.getInstance().
				addRedNum("message","contactmenu",numModel);
	}
}
