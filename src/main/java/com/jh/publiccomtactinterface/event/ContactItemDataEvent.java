/*
 * Bundles what binding one contact list row needs: the Android Context, the row's ViewHolder and
 * convertView, the message entity shown, and flags for scrolling and multi-select. Because it
 * extends ContactEvent, it also carries a message string and an integer tag.
 */
package com.jh.publiccomtactinterface.event;

import android.view.View;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.ViewHolder;

public class ContactItemDataEvent extends  ContactEvent {
	private android.content.Context context;
	private ViewHolder holder;
	private ChatMsgEntity entity;
	private boolean isScroll;
	private View convertView;
	private boolean selectMore;

	/**
	 * Leaves the inherited message empty and the tag at 0 through ContactEvent's no-argument
	 * constructor.
	 */
	public ContactItemDataEvent(){
		
	}
	
	/**
	 * Passes msg and tag straight to ContactEvent; the other fields stay null or false until their
	 * setters run.
	 */
	public ContactItemDataEvent(String msg , int tag){
		super(msg, tag);
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public ChatMsgEntity getEntity() {
		return entity;
	}

	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}

	public View getConvertView() {
		return convertView;
	}

	public void setConvertView(View convertView) {
		this.convertView = convertView;
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public boolean isScroll() {
		return isScroll;
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	public android.content.Context getContext() {
		return context;
	}

	public void setContext(android.content.Context context) {
		this.context = context;
	}
}
