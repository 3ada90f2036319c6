package com.jh.ssquare.callback;

import com.jh.ssquare.dto.CircleReturnInfoDTO;

/** Result of publishing a notice: status 1 published, -1 failed; dto is the reply. */
public interface ISubmitNoticeCallback {
	/**
	 * Only status 1 means published; dto holds the server's reply.
	 */
	void submitNotice(int status, CircleReturnInfoDTO dto);
}
