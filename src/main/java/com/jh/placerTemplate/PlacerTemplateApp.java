/*
 * Starts the placer template module and reacts to pushed messages. At startup it registers an
 * authority notice with the INoticeFactory implementation looked up by name, then registers an
 * EventReceiveController on the shared EventControler bus. Each pushed message is parsed into an
 * AppMessage. When its app type is LAYOUTMENU and its business id equals the current app id, an
 * OnLayoutAndMenuIOEvent is posted on that same bus.
 */
package com.jh.placerTemplate;

import java.util.List;

import android.app.Application;

import com.jh.authoritycomponentinterface.Interface.INoticeFactory;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.placerTemplate.external.authority.PlacerAuthorityNotice;
import com.jh.placerTemplate.model.AppMessage;
import com.jh.placerTemplate.util.EventReceiveController;
import com.jh.templateinterface.event.OnLayoutAndMenuIOEvent;
import com.jh.util.GsonUtil;

public class PlacerTemplateApp implements AppInit, IMessageHandler{
	
	private INoticeFactory mNoticeFactory;
	public static int colums = 4;
	public static int rectangle = 0;
	public static final int LAYOUTMENU = 9;//布局模板
	public static boolean isHaveMenu = false;
	
	@Override
	public void initApp(Application application, String pushMsg) {
		// Any failure to obtain or use the authority implementation is swallowed, so the event
		// receiver below is still registered either way.
		try {
			mNoticeFactory = (INoticeFactory) ImplerControl.getInstance().getImpl("authority", "INoticeFactory", null);
			mNoticeFactory.saveNotice(new PlacerAuthorityNotice());
		} catch (Exception e) {
		}
		EventControler.getDefault().register(new EventReceiveController());
	}

	@Override
	public void handleMessage(MessagePacket messagePacket) {
		if(messagePacket == null || messagePacket.getMessages() == null){
			return;
		}
		List<JHMessage> messages = messagePacket.getMessages();
		for(JHMessage message : messages){
			// A JHException while parsing one message is printed, and the loop still handles the
			// remaining messages in the packet.
			try {
				AppMessage messageInfo = GsonUtil.parseMessage(message.getContent(), AppMessage.class);
				// Both checks must pass: a layout-type message for a different app id posts
				// nothing.
				if(messageInfo.getAppType() == LAYOUTMENU){//布局模板发生变化,应用id一致的
					if(AppSystem.getInstance().getAppId().equals(messageInfo.getBizId())){
						EventControler.getDefault().post(new OnLayoutAndMenuIOEvent("", 0));
					}
				}
			} catch (JHException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The packet-id callback does nothing in this module.
	 */
	@Override
	public void handleMessage(long packId) {
		
	}

}
