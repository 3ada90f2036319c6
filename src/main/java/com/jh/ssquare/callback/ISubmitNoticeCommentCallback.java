package com.jh.ssquare.callback;

import com.jh.ssquare.dto.CircleReturnInfoDTO;

/** Result of SubmitNoticeCommentTask: status 1 when the server answered, -1 otherwise. */
public interface ISubmitNoticeCommentCallback {
	/**
	 * CirclesMessageFragment counts the comment only for status 1 with a successful dto.
	 */
	void submitNoticeComment(int status, CircleReturnInfoDTO dto);
}
