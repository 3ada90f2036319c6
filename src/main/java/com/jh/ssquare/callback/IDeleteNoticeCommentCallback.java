package com.jh.ssquare.callback;

import com.jh.ssquare.dto.CircleReturnInfoDTO;

/** Result of DeleteNoticeCommentTask: status 1 when the server answered, -1 otherwise. */
public interface IDeleteNoticeCommentCallback {
	/**
	 * Status 1 only means a reply came; dto.isIsSuccess gives the outcome.
	 */
	void notifyDeleteNoticeComment(int status, CircleReturnInfoDTO dto);
}
