/*
 * Callback that receives a QueryContactUserInfoRes and has no separate failure method.
 */
package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.QueryContactUserInfoRes;

public interface IQueryContactUserInfoCallback {
	void queryContactUserInfo(QueryContactUserInfoRes queryContactUserInfoRes);
}
