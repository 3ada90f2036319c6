/*
 * On app start it registers as a sticky listener. When a batch of businesses arrives, it carries
 * over each business's saved toggle, replaces the whole store with the batch, and posts
 * MessageBusinessRefushEvent so that open lists reload.
 */
package com.jh.messageremindcomponent.event;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MessageInsertBusinessEvent;
import com.pelmedor.commonlib.MessageRemindDTO;

import java.util.Iterator;
import java.util.List;

public class MessageBusinessHandler implements AppInit{

	@Override
	public void initApp(Application app, String params) {
		
        EventControler.getDefault().registerSticky(this);
	}
	
	public void onEventMainThread(MessageInsertBusinessEvent event){
		List<MessageRemindDTO> messages = event.getMessages();
		if(messages!=null){
			for (MessageRemindDTO messageRemindDTO : messages) {
				String businessCode=messageRemindDTO.getBusinessCode();
				// Saved status must be read before resetBusinessStatus below wipes the store. For
				// example, a business the user switched off earlier stays off in the new batch.
				String businessStatus = MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).getBusinessStatus(businessCode);
				if(businessStatus!=null){
					MessageRemindDTO message = GsonUtil.parseMessage(businessStatus, MessageRemindDTO.class);
					if(message!=null){
						boolean savedBusinessStatus = message.isBusinessStatus();
						messageRemindDTO.setBusinessStatus(savedBusinessStatus);
					}
				}
			}
			//保存数据之前清空数据
			MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).resetBusinessStatus();
			// After the reset the store holds only this batch, so any business missing from it is
			// dropped.
			for (MessageRemindDTO messageRemindDTO : messages) {
				MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).setBusinessStatus(messageRemindDTO.getBusinessCode(), GsonUtil.format(messageRemindDTO));
			}
			//发送事件通知界面数据以更新
			MessageBusinessRefushEvent messageBusinessRefushEvent=new MessageBusinessRefushEvent();
			EventControler.getDefault().post(messageBusinessRefushEvent);
		}
	}
}
