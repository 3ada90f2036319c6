/*
 * Serializable base model for one conversation row in a message list. It holds the id, display
 * name, content, timestamp, avatar strings, type, parent and user ids, plus display-only fields.
 * Its natural ordering puts pinned rows before unpinned ones. Pinned rows are ordered by newest
 * pin time first, and unpinned rows by newest message time first.
 */
package com.jh.messagecentercomponentinterface.model;

import android.text.SpannableString;

import java.io.Serializable;
import java.util.Date;

public class BaseMessageItem implements Serializable,Comparable<BaseMessageItem> {
	private String messageId;
	private String messageName;
	private String messageContent;
	/**
	 * Treated as epoch milliseconds, because compareTo wraps it in java.util.Date.
	 */
	private long messageTime;
	private String messageHead;
	private int messageType;
	private String parentId;
	private  String loginUserId;


	//显示用
	private int defaultId;
	private String messageBitmapHead;

	private boolean isTop; //是否对当前会话置顶
	private Date topTime;//当前被置顶的时间，用于置顶多个会话时排序使用

	private SpannableString spannableString;

	
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageName() {
		return messageName;
	}
	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public String getMessageHead() {
		return messageHead;
	}
	public void setMessageHead(String messageHead) {
		this.messageHead = messageHead;
	}
	public long getMessageTime() {
		return messageTime;
	}
	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getLoginUserId() {
		return loginUserId;
	}
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
	public int getDefaultId() {
		return defaultId;
	}
	public void setDefaultId(int defaultId) {
		this.defaultId = defaultId;
	}
	public String getMessageBitmapHead() {
		return messageBitmapHead;
	}
	public void setMessageBitmapHead(String messageBitmapHead) {
		this.messageBitmapHead = messageBitmapHead;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean top) {
		isTop = top;
	}

	public Date getTopTime() {
		return topTime;
	}

	public void setTopTime(Date topTime) {
		this.topTime = topTime;
	}

	public SpannableString getSpannableString() {
		return spannableString;
	}

	public void setSpannableString(SpannableString spannableString) {
		this.spannableString = spannableString;
	}

	/**
	 * 会话置顶排序：置顶的排在前面，均置顶按置顶时间倒序，均未置顶按消息时间倒序
	 */
	@Override
	public int compareTo(BaseMessageItem baseMessageItem) {

		if(baseMessageItem.isTop()){//对方已置顶

			if(isTop) {//两者都置顶，按置顶时间倒序
				// Passing the arguments in reverse gives descending pin time: an item pinned at
				// 10:05 compares lower than one pinned at 10:00 and so sorts first. Both pinned
				// items must carry a non-null topTime here, or the comparison throws
				// NullPointerException.
				return baseMessageItem.getTopTime().compareTo(this.topTime);
			}else{
				// The other item is pinned and this one is not, so this one sorts after it.
				return 1;
			}

		}else{ //对方没有置顶
			if(isTop) {//当前会话置顶，排在前面
				return -1;
			}else{
				// Uses the same descending rule on message time. With this at 2000 and the other
				// at 1000, other.compareTo(this) is negative, so the 2000 item sorts first.
				Date otherDate = new Date(baseMessageItem.getMessageTime());
				Date thisDate = new Date(this.messageTime);
				return otherDate.compareTo(thisDate);
			}
		}
	}
}
