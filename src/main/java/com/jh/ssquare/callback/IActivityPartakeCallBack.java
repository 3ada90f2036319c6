package com.jh.ssquare.callback;

import com.jh.ssquare.dto.ActivityPartakeReqDTO;

/** Result of ActivityPartakeTask. */
public interface IActivityPartakeCallBack {
	/**
	 * The answer arrives typed as ActivityPartakeReqDTO.
	 */
	void onSuccess(ActivityPartakeReqDTO activityJoinerResDTO);

	void onFail(String errorMessage);
}
