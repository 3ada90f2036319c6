/*
 * Gathers a title, a square name, a to-user status int, the isContactBusinessCS flag, a scene type
 * and a ContactDTO, after passing name and code to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactGetTitleEvent extends ContactEvent {
	/**
	 * Each field is independent: setting one never changes another, and nothing checks any of them
	 * for null.
	 */
	private String title;
	private String squareName;
	/**
	 * 用户状态
	 */
	private int toUserStatus;
	/**
	 * 是否是商务客服
	 */
	private boolean isContactBusinessCS;
	/**
	 *  场景类型
	 */
	private String sceneType;
	/**
	 *  联系数据回复
	 */
	private ContactDTO contactDTO;
	/**
	 * The constructor forwards only name and code; the other fields stay at null, 0 or false until
	 * their setters run.
	 */
	public ContactGetTitleEvent(String name, int code) {
		super(name, code);
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSquareName() {
		return squareName;
	}
	public void setSquareName(String squareName) {
		this.squareName = squareName;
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
	 * @return toUserStatus 用户状态
	 */
	public int getToUserStatus() {
		return toUserStatus;
	}
	/**
	 * @param toUserStatus 用户状态
	 */
	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
	}
	/**
	 * @return isContactBusinessCS
	 */
	public boolean isContactBusinessCS() {
		return isContactBusinessCS;
	}
	/**
	 * @param isContactBusinessCS 是否是商务客服
	 */
	public void setContactBusinessCS(boolean isContactBusinessCS) {
		this.isContactBusinessCS = isContactBusinessCS;
	}
	/**
	 * @return contactDTO
	 */
	public ContactDTO getContactDTO() {
		// Returns the stored ContactDTO itself, not a copy, so changes made through it are seen by
		// every holder of this event.
		return contactDTO;
	}
	/**
	 * @param contactDTO  联系数据回复
	 */
	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
	}
	
}
