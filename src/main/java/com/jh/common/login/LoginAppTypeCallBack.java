package com.jh.common.login;

/** Told the app's type (0 = app, else org), its org id and its creator. */
public interface LoginAppTypeCallBack {
	/**
	 * An apptype of 0 means an app. Any other value means an org, given with orgId and
	 * orgCreatorId.
	 */
	void apptype(int apptype, String orgId, String orgCreatorId);
}
