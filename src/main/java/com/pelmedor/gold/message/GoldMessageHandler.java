/*
 * Intercepts incoming message packets before the default handling. Gold codes go to a shared
 * IGoldMessage handler, and a GoldCV code posts a GoldChangedEvent. Each message consumed this way
 * is removed from the packet, so super.handleMessage sees only the rest.
 */
package com.pelmedor.gold.message;

import android.text.TextUtils;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.blanceview.GoldChangedEvent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldMessageHandler extends DefaultMessageHandler {
	
	/**
	 * This field is static, so each new instance replaces the handler that getHandler returns.
	 */
	private static IGoldMessage handler;
	public GoldMessageHandler(){
		handler = new DefaultGoldMesHandler();
	}
	
	public static DefaultGoldMesHandler getHandler(){
		if (handler == null) {
			handler = new DefaultGoldMesHandler();
		}
		return (DefaultGoldMesHandler) handler;
	}

	
	
	@Override
	public void handleMessage(MessagePacket packet) {
		if(packet != null && packet.getMessages() != null){
			Iterator<JHMessage> iter = packet.getMessages().iterator();
			while(iter.hasNext()){
				JHMessage msg = iter.next();
				try {
					JSONObject message = new JSONObject(msg.getContent());
					String msgCode = message.getString("Code");
					// Codes are matched ignoring case here, but they are passed on unchanged.
					if(!TextUtils.isEmpty(msgCode) &&
							  (msgCode.equalsIgnoreCase(DefaultGoldMesHandler.TF) 
							|| msgCode.equalsIgnoreCase("AdRedPaper")
							|| msgCode.equalsIgnoreCase(DefaultGoldMesHandler.WDP)
							|| msgCode.equalsIgnoreCase(DefaultGoldMesHandler.WDRNEW))){
						if (handler != null) {
							handler.handleMessage(msgCode, message.getString("Content"), msg);
							// Removing through the iterator drops the message from the packet
							// without a ConcurrentModificationException.
							iter.remove();
						} else {
							handleBusinessMessage(msg);
						}
					} else if(!TextUtils.isEmpty(msgCode) && msgCode.equalsIgnoreCase(DefaultGoldMesHandler.GoldCV)){
						EventControler.getDefault().post(new GoldChangedEvent());
						iter.remove();
					} else {
						handleBusinessMessage(msg);
					}
				} catch (JSONException e) {
					// If Code or Content is missing, or the text is not JSON, the message stays in
					// the packet and is also given to handleBusinessMessage.
					e.printStackTrace();
					handleBusinessMessage(msg);
				}
			}
		}
		super.handleMessage(packet);
	}
	
	/**
	 * Does nothing here; because it is public and non-final, a subclass can override it.
	 */
	public void handleBusinessMessage(JHMessage message){
		
	}
}
