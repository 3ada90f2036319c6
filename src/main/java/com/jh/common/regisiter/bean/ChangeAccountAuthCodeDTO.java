package com.jh.common.regisiter.bean;

/** Request body for an auth code sent to a new account of the app. */
public class ChangeAccountAuthCodeDTO {
	/**
	 * Field names are kept capitalised as the request body's keys.
	 */
	private String NewAccount;
	private String AppId;
}
