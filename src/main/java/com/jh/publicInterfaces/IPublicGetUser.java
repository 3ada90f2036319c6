package com.jh.publicInterfaces;

public interface IPublicGetUser {
	public String getUserId();
	
	public String getUserName();
}
