/*
 * Declares the two appointment steps: submitting with a code and requesting a verification code.
 */
package com.jh.qgp.goods.callback;

public interface ISaveAppoint {
	/**
	 * 预约提交
	 */
	void saveAppoint(String code);
	/**
	 * 获取验证码
	 */
	void getVerifyCode();
}
