/*
 * Callback for refreshing the unread count after messages in a session are deleted.
 */
package com.jh.publiccontact.message;

/**
 * 删除了会话里的消息的时候返回
 */
public interface IVisitorMessageDeleteCallback {

	public void notifyUnReadCount();

}
