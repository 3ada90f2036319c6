package com.jh.publiccontact;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.publiccontact.callback.ContactRemindHandler;
import com.jh.publiccontact.event.post.ContactSendEventHandler;
import com.jh.publiccontact.manager.EventDealManager;
import com.jh.publiccontact.messageHandler.ContactMessageHandler;
import com.jh.publiccontact.messageHandler.MessageCenterHandler;
import com.jh.publiccontact.util.MessageControler;
import com.jh.publiccontact.util.MessageHandlerUtil;

/**
 * 通讯录公共组件（"contactPublicComponent"）启动：注册事件处理、单聊消息的处理器和回调、新消息提示，
 * 并把消息分发器加到消息中心的 socket 上。
 */
public class ContactPublicApp implements AppInit {

	@Override
	public void initApp(Application application, String processName) {
		// Event handlers come first, so events posted during the later steps are received.
		EventControler.getDefault().register(EventDealManager.getInstance());
		EventControler.getDefault().register(new ContactSendEventHandler());
		ContactMessageHandler.getInstance().registerHandler();
		MessageHandlerUtil.getInstance().setContactCallback();
		MessageControler.getInstance().addMsgObserver(ContactRemindHandler.getInstance());
		// Last, because messages can arrive from here on and they need the handlers, callback and
		// observer above.
		MessageCenterHandler.getInstance().registerHandler(application);
	}
}
