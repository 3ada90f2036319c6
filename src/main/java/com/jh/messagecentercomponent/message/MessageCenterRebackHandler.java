package com.jh.messagecentercomponent.message;

/**
 * 消息的回复类
 *
 */
public class MessageCenterRebackHandler {
    
    /**
     * Empty; nothing is sent back for a group update.
     */
    public static  void groupUpdateReback(String sXns, String sCmd){
    }

}
