/*
 * Holds three int values (head, toUserStatus, userStatusCode) and a scene type string beside the
 * name and code passed to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactGetSpecialHeadEvent extends ContactEvent {
	/**
	 * Plain int with no range check; like the other int fields it reads 0 until set.
	 */
	private int head;
	private int toUserStatus;
	private String sceneType;
	/**
	 * 用户状态码
	 */
	private int userStatusCode;
	/**
	 * Only name and code are set here; the other four fields start at 0 or null.
	 */
	public ContactGetSpecialHeadEvent(String name, int code) {
		super(name, code);
	}
	public int getHead() {
		return head;
	}
	public void setHead(int head) {
		this.head = head;
	}
	public int getToUserStatus() {
		return toUserStatus;
	}
	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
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
	 * @return userStatusCode  用户状态码
	 */
	public int getUserStatusCode() {
		return userStatusCode;
	}
	/**
	 * @param userStatusCode 用户状态码
	 */
	public void setUserStatusCode(int userStatusCode) {
		this.userStatusCode = userStatusCode;
	}
	
	
}
