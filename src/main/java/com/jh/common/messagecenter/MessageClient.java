/*
 * Process-wide singleton that keeps a list of IMessageHandler instances and hands each
 * MessagePacket to all of them in registration order. Registering a handler also asks SocketApi to
 * open the socket with the app id and the current user id, which is null until ContextDTO is
 * initialised. All list access is synchronized on the instance, so handlers run while that lock is
 * held.
 */
package com.jh.common.messagecenter;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.protocal.SocketApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送客户端
 * 
 */
public class MessageClient {
    /** TAG */
    public static final String TAG = "MessageClient";
    
    /** 消息中心实例 */
    private static MessageClient instance;
    
    /** 消息接收器 */
    private List<IMessageHandler> listeners;
    
    /** Constructor of MessageClient */
    private MessageClient() {
        listeners = new ArrayList<IMessageHandler>();
    }
    
    /**
     * 获取消息管理器的实例
     * 
     * @return MessageClient
     */
    public static synchronized MessageClient getInstance() {
        if (instance == null) {
            instance = new MessageClient();
        }
        return instance;
    }
    
    /** 注册消息的接收器 */
    public synchronized void regeditHandler(Context context, IMessageHandler handler) {
        // Duplicates are not filtered: a handler registered twice gets each message twice, and
        // remove takes out one copy. Every registration repeats the socket init.
        listeners.add(handler);
        
        // 启动连接socket
        SocketApi.getInstance(context).initSocket(AppSystem.getInstance().getAppId(), getUserId());
    }
    
    /** 将消息分发给所有的handler */
    public synchronized void notifyMessage(MessagePacket message) {
        for (IMessageHandler listener : listeners) {
            try {
                // An exception from one handler is printed and delivery continues with the next.
                listener.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * 取消注册消息处理器
     * 
     * @param context
     * @param handler
     */
    public synchronized void unregeditHandler(Context context, IMessageHandler handler) {
        listeners.remove(handler);
    }

    /**
     * 获取userId
     * 
     * @return userId，上下文未初始化时为null
     */
    private String getUserId() {
        //判断上下文ContextDTO是否已经初始化完成
        boolean isContextInited = ContextDTO.contextInit();
        if (isContextInited) {
            return ContextDTO.getUserId();
        }
        return null;
    }
	
}
