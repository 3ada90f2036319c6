package com.jh.ssquare.callback;

import com.jh.common.bean.ReturnInfoExt;

/** Result of DeleteNoticeTask: the reply (null when none came) and the notice id. */
public interface IDeleteNoticeCallback {
	/**
	 * CirclesMessageFragment removes the cached notice by this noticeId on success.
	 */
	void notifyDeleteNoticeStatus(ReturnInfoExt dto, String noticeId);
}
