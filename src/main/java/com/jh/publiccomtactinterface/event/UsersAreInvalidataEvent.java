/*
 * Pairs the not_enables list of strings with a message time held as text. The setter stores the
 * caller's list reference, so later edits to that list show up here.
 */
package com.jh.publiccomtactinterface.event;

import java.util.List;

//判断联系人是否有效的数据结构
public class UsersAreInvalidataEvent {
	
	private List<String> not_enables;
	private String messageTime;
	
	public List<String> getNot_enables() {
		return not_enables;
	}
	public void setNot_enables(List<String> not_enables) {
		this.not_enables = not_enables;
	}
	public String getMessageTime() {
		return messageTime;
	}
	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
	
	
	

}
