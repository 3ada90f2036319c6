/*
 * Holds a user id, a square id, a ContactDetailView and a reload View with the name and code
 * passed to ContactEvent; each field is set separately and none is required.
 */
package com.jh.publiccontact.event;

import android.view.View;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.view.ContactDetailView;

public class ContactJoinSquareEvent extends ContactEvent {
	private String userId;
	private String squareId;
	/**
	 * Both views are kept by reference, so a receiver acts on the same widgets the sender holds
	 * rather than on copies.
	 */
	private ContactDetailView detailView;
	private View reloadView;
	public ContactJoinSquareEvent(String name, int code) {
		super(name, code);
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSquareId() {
		return squareId;
	}
	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}
	/**
	 * @return detailView
	 */
	public ContactDetailView getDetailView() {
		return detailView;
	}
	/**
	 * @param detailView
	 */
	public void setDetailView(ContactDetailView detailView) {
		this.detailView = detailView;
	}
	/**
	 * @return reloadView
	 */
	public View getReloadView() {
		return reloadView;
	}
	/**
	 * @param reloadView
	 */
	public void setReloadView(View reloadView) {
		this.reloadView = reloadView;
	}
	
	
}
