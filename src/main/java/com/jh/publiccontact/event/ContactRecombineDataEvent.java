package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.ProductInfo;

import java.util.List;

/**
 * Event for rebuilding chat data. The list is stored by reference, so changes a listener makes to
 * it are seen by the sender.
 */
public class ContactRecombineDataEvent extends ContactEvent {
	/**
	 * Defaults to false. The setter drops the "is" prefix.
	 */
	private boolean isContactBusinessCS;
	private ProductInfo proInfo;
	/**
	 * 聊天数据集合
	 */
	private List<ChatMsgEntity> list;
	private ContactDTO contactDTO;
	
	public ContactRecombineDataEvent(String name, int code) {
		super(name, code);
	}
	
	/**
	 * @return the list
	 */
	public List<ChatMsgEntity> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<ChatMsgEntity> list) {
		this.list = list;
	}

	/**
	 * @return the isContactBusinessCS
	 */
	public boolean isContactBusinessCS() {
		return isContactBusinessCS;
	}

	/**
	 * @param isContactBusinessCS
	 *            the isContactBusinessCS to set
	 */
	public void setContactBusinessCS(boolean isContactBusinessCS) {
		this.isContactBusinessCS = isContactBusinessCS;
	}

	
	/**
	 * 商品对象
	 * @return the proInfo
	 */
	public ProductInfo getProInfo() {
		return proInfo;
	}

	/**
	 * 商品对象
	 * @param proInfo
	 *            the proInfo to set
	 */
	public void setProInfo(ProductInfo proInfo) {
		this.proInfo = proInfo;
	}

	/**
	 * @return the contactDTO
	 */
	public ContactDTO getContactDTO() {
		return contactDTO;
	}

	/**
	 * @param contactDTO
	 *            the contactDTO to set
	 */
	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
	}
	
	
}
