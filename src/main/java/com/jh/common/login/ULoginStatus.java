/*
 * Lists the login states, each paired with a fixed integer code from 0 to 6 that getValue returns.
 */
package com.jh.common.login;

public enum ULoginStatus {
	/**
	 * 安装应用未登录状态
	 */
	initial(0),
	/**
	 * 匿名、正式登陆成功状态
	 */
	app_anony(1), app_formal(2),
	/**
	 * 第三方qq登陆成功状态
	 */
	thirdpart_qq(3),
	/**
	 * C+不同步登陆成功状态
	 */
	cplus(4),
	/**
	 * C+同步登陆成功状态
	 */
	cplus_syn(5),

	orglogin(6);

	private int value = 0;
	private ULoginStatus(int value) {
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
