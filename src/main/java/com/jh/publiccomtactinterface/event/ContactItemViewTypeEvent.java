/*
 * Pairs an item view type with a message entity type and a square id, on top of ContactEvent's
 * message and tag. The only constructor requires msg and tag, and the two ints start at 0.
 */
package com.jh.publiccomtactinterface.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactItemViewTypeEvent extends  ContactEvent {
	private int itemViewType;
	private int msgEntityType;
	private String squareId;
	
	public ContactItemViewTypeEvent(String msg , int tag){
		super(msg, tag);
	}

	public int getItemViewType() {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	public int getMsgEntityType() {
		return msgEntityType;
	}

	public void setMsgEntityType(int msgEntityType) {
		this.msgEntityType = msgEntityType;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

}
