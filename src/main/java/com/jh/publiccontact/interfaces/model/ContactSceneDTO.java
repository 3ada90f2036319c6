/*
 * Holds a scene's sender details and converts them into a ContactDTO on request.
 */
package com.jh.publiccontact.interfaces.model;

import com.jh.publiccomtactinterface.model.ContactDTO;

/**
 * 
 * 场景详情DTO
 */
public class ContactSceneDTO {


	/**
	 * 发送者角色id
	 */
	private String SceneId;

	/**
	 * 发送者应用id
	 */
	private String AppId;

	/**
	 *	发送者角色
	 */
	private String SceneName;


	/**
	 * 发送者userId
	 */
	private String UserId;

	/**
	 * 发送者用户名
	 */
	private String UserName;


	/**
	 * 发送者头像url
	 */
	private String UserIcon;

	/**
	 * 职位
	 */
	private String Position;

	/**
	 * 显示名称
	 */
	private String DisplayName;

	private ContactDTO contactDTO;

	/**
	 * Builds the ContactDTO on the first call and returns that same cached object afterwards, so
	 * field changes made later are not reflected; SceneId feeds setSceneType and AppId feeds
	 * setUserAppId.
	 */
	public ContactDTO getContactDTO(){
		if(contactDTO == null){
			contactDTO = new ContactDTO();
			contactDTO.setName(UserName);
			contactDTO.setUrl(UserIcon);
			contactDTO.setSceneType(SceneId);
			contactDTO.setDisplayName(DisplayName);
			contactDTO.setPosition(Position);
			contactDTO.setUserid(UserId);
			contactDTO.setSceneName(SceneName);
			contactDTO.setUserAppId(AppId);
		}
		return contactDTO;
	}
}
