package com.jh.publiccomtactinterface;

import android.content.Context;

/**
 * 通讯录启动聊天的接口
 * 
 */
public interface CCStartChatInterface {

	public static final String CCStartChatInterface ="CCStartChatInterface";
	
	/**
	 * 普通启动聊天,直接跳转到聊天详情里面去，并附带一个消息
	 * 
	 * @param context
	 * @param authorId   --与谁聊天
	 * @param name       --与谁聊天的名称
	 * @param sceneGuid  --默认什么场景（附带信息的时候）
	 * @param msg        --是否要带消息 
	 */
	public abstract void startSingleChat(Context context,String authorId,String name, String sceneGuid, String msg);
	
	/**
	 * 普通启动聊天,直接跳转到聊天详情里面去，并附带一个消息
	 * 
	 * @param context
	 * @param author    --与谁聊天
	 * @param sceneGuid --默认什么场景
	 * @param msg --是否要带消息
	 * @param tag
	 * @param busId --业务id
	 * @param busType --业务type
	 * @param fromName --发送人名字
	 * @param msgType --消息类型
	 */
	public abstract void startSingleChat(Context context, String author,
			String sceneGuid, String msg, String tag,
			String busId, String busType,
			String fromName,String msgType);
	
	/**
	 * 与作者建立连接，聊天
	 * 
	 * @param context
	 * @param authorId
	 * @param appPf
	 * @param sceneType
	 * @param sceneID4CC
	 * @param title
	 */
	public abstract void chatToAuthor(Context context,
										String authorId, 
										String appPf,
										String sceneType, 
										String sceneID4CC, 
										String title);
}
