package com.jh.common.org;

/** Result of looking up the app's owner and creator. */
public interface GetOrgAndCreatorCallBack {
	/**
	 * fromLocal is true when the answer came from the stored copy, without a request.
	 */
	void success(AppIdOwnerIdTypeDTO dto, String creatorId, boolean fromLocal);

	void fail();
}
