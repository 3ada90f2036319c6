package com.jh.publiccomtactinterface;

public interface IContactRemindCallback {

	public void hasNewMessage(int unReadNum);
}
