package com.jh.messagecentercomponent.message;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.messagecentercomponent.MessageCenterApp;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.task.QueryBusinessGroupTask;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;

/**
 * Socket message handler that reloads the message groups when the server signals a group update.
 */
public class MessageCenterHandler implements IMessageHandler {

	private MessageCenterHandler() {
	}

	public void registerHandler(Context context)
	{
	    // The shared instance is registered, so getInstance must have been called before this
	    // method.
	    SocketApi.getInstance(context).add(instance);
	}
	
	public void unregisterHandler(Context context)
	{
	    SocketApi.getInstance(context).remove(instance);
	}

	@Override
	public void handleMessage(MessagePacket message)
	{
		if (message != null)
		{
			String productType = message.getProductType();
			//消息组更新
			String productSecondType = message.getProductSecondType();
			
			// On a group update the local groups are deleted first, and a fresh query is queued so
			// the table is rebuilt from the server.
			if(isGroupUpdate(productType, productSecondType)){
				//删除数据库
				BusinessGroupDBHelper.getInstance(AppSystem.getInstance().getContext()).deleteBusinessGroups();
				// 运营组件更新 重新刷新表
				MCGlobalVariable.clearDB = true;
				// 发送查询所有组
				QueryBusinessGroupTask task = new QueryBusinessGroupTask();
				MessageCenterApp.concurrenceExcutor.addTask(task);
				
			}
		}
		
	}

	@Override
	public void handleMessage(long packId) {
		
	}
	
	private static MessageCenterHandler instance=null;
	
	/**
	 * Lazy singleton with no synchronization, so it must only be created from one thread.
	 */
	public static MessageCenterHandler getInstance(){
		if(instance==null){
			instance=new MessageCenterHandler();
		}
		return instance;
	}

	
	/**
	 * 是否为运营组件更新消息
	 * @param productType
	 * @param productSecondType
	 */
	private boolean isGroupUpdate(String productType, String productSecondType){
		// A group update is productType "0" with productSecondType "1"; null values never match.
		return "0".equals(productType)&&"1".equals(productSecondType);
	}

}
