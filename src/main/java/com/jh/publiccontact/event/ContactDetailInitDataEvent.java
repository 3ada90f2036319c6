/*
 * Gathers an Activity, a square id and name, a scene type, an other-side id, a ContactDetailView
 * and a reload View, while the constructor hands name and code to ContactEvent. Setters may be
 * called in any order and none is required, so any field left unset reads back as null.
 */
package com.jh.publiccontact.event;

import android.app.Activity;
import android.view.View;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.view.ContactDetailView;

public class ContactDetailInitDataEvent extends ContactEvent {
	private Activity activity;
	private String squareId;
	private String squareName;
	private String sceneType;
	private String otherSideId;
	/**
	 * Held by reference, so a receiver working through getDetailView acts on the same view
	 * instance the sender created.
	 */
	private ContactDetailView detailView;
	/**
	 * Stored as given with no check, and null when the sender never sets it.
	 */
	private View reloadView;
	
	public ContactDetailInitDataEvent(String name, int code) {
		super(name, code);
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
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

	/**
	 * @return squareName
	 */
	public String getSquareName() {
		return squareName;
	}

	/**
	 * @param squareName
	 */
	public void setSquareName(String squareName) {
		this.squareName = squareName;
	}

	/**
	 * @return otherSideId
	 */
	public String getOtherSideId() {
		return otherSideId;
	}

	/**
	 * @param otherSideId
	 */
	public void setOtherSideId(String otherSideId) {
		this.otherSideId = otherSideId;
	}
	
	
	
	
}
