/*
 * Event for the first page of a conversation, bundling the loaded chat entities with the group id,
 * scene type, contact DTO, real-name status and a search flag. Every field is filled through its
 * own setter after construction, so any left unset stays null, 0 or false; msg and tag go to
 * ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.ContactEvent;

import java.util.List;

/**
 * 初始化第一页数据时触发的事件
 */
public class ContantGetFirstPageDataEvent extends ContactEvent {
	private List<ChatMsgEntity> entities;
	
	/**
	 * 页面所属群组id
	 */
	private String squareId;
	
	/**
	 * 页面所属类型
	 */
	private String sceneType;
	
	private ContactDTO contactDTO;
	
	/**
	 * 实名状态
	 */
	private int toUserStatus;
	
	/**
	 * 是否是查询操作
	 */
	private boolean isSearch;

	public ContantGetFirstPageDataEvent(String msg, int tag) {
		super(msg, tag);
	}

	public List<ChatMsgEntity> getEntities() {
		return entities;
	}

	/**
	 * Stores the list reference as given, so entries the caller adds or removes later are visible
	 * to every handler of this event.
	 */
	public void setEntities(List<ChatMsgEntity> entities) {
		this.entities = entities;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public ContactDTO getContactDTO() {
		return contactDTO;
	}

	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
	}

	public int getToUserStatus() {
		return toUserStatus;
	}

	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
}
