/*
 * Holds an IGetMoreCallback, a ChatMsgAdapter, a scene type and the isSpecialApp flag beside the
 * name and code passed to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.adapter.ChatMsgAdapter;
import com.jh.publiccontact.callback.IGetMoreCallback;

public class ContactGetHistorySquareChatEvent extends ContactEvent {
	/**
	 * Kept by reference; this class never calls it, so whoever handles the event decides when it
	 * runs.
	 */
	private IGetMoreCallback callback;
	private ChatMsgAdapter adapter;
	private String sceneType;
	/**
	 * Primitive, so it reads false rather than null when setSpecialApp is never called.
	 */
	private boolean isSpecialApp;
	
	public ContactGetHistorySquareChatEvent(String name, int code) {
		super(name, code);
	}
	public IGetMoreCallback getCallback() {
		return callback;
	}
	public void setCallback(IGetMoreCallback callback) {
		this.callback = callback;
	}
	public ChatMsgAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(ChatMsgAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * @return sceneType
	 */
	public String getSceneType() {
		return sceneType;
	}
	/**
	 * @param sceneType
	 */
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	/**
	 * @return isSpecialApp 特殊业务
	 */
	public boolean isSpecialApp() {
		return isSpecialApp;
	}
	/**
	 * @param isSpecialApp 特殊业务
	 */
	public void setSpecialApp(boolean isSpecialApp) {
		this.isSpecialApp = isSpecialApp;
	}
	
		
	
}
