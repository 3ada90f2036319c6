package com.jh.common.control;

import com.jh.common.dto.ShareInfoDto;

/** A share task asks for the text to share and is told when it is finished. */
public interface SnsTaskCallBack {
	/**
	 * May be asked more than once during a single share.
	 */
	String onGetShareContent();

	void onFinish(ShareInfoDto dto);
}
