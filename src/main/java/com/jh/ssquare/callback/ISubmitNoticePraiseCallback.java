package com.jh.ssquare.callback;

import com.jh.ssquare.dto.NoticePraiseDTO;

/** Result of SubmitNoticePraiseTask: status 1 accepted, 3 refused (message in the user name), -1 no reply. */
public interface ISubmitNoticePraiseCallback {
	/**
	 * CirclesMessageFragment raises the count on 1 and toasts praise.getUserName() on 3.
	 */
	void submitNoticePraise(int status, NoticePraiseDTO praise);
}
