package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.ProductInfo;

/**
 * Event for the customer-service welcome. It carries the greeting text and its time as strings, a
 * business-customer-service flag, the recipient status, product info and contact data.
 */
public class ContactCSWelEvent extends ContactEvent {

	private String sayHello;
	/**
	 * Held as a string. No date parsing or format check is done in this class.
	 */
	private String sayHelloTime;
	/**
	 * Defaults to false. The setter is setContactBusinessCS, without the "is", following the bean
	 * naming for booleans.
	 */
	private boolean isContactBusinessCS;
	/**
	 * An int with no range check here. It reads 0 until set.
	 */
	private int toUserStatus;
	private ProductInfo proInfo;
	private ContactDTO contactDTO;

	public ContactCSWelEvent(String name, int code) {
		super(name, code);
	}

	public ContactDTO getContactDTO() {
		return contactDTO;
	}

	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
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
	 * @return the sayHello
	 */
	public String getSayHello() {
		return sayHello;
	}

	/**
	 * @param sayHello
	 *            the sayHello to set
	 */
	public void setSayHello(String sayHello) {
		this.sayHello = sayHello;
	}

	/**
	 * @return the sayHelloTime
	 */
	public String getSayHelloTime() {
		return sayHelloTime;
	}

	/**
	 * @param sayHelloTime
	 *            the sayHelloTime to set
	 */
	public void setSayHelloTime(String sayHelloTime) {
		this.sayHelloTime = sayHelloTime;
	}

	/**
	 * @return the toUserStatus
	 */
	public int getToUserStatus() {
		return toUserStatus;
	}

	/**
	 * @param toUserStatus
	 *            the toUserStatus to set
	 */
	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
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

}
