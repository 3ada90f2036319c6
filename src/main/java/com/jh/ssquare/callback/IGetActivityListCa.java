package com.jh.ssquare.callback;

import com.jh.ssquare.dto.ActivityDTO;

import java.util.List;

/** Result of GetActivityListTask. */
public interface IGetActivityListCa {
	/**
	 * Receives the activities of the requested page.
	 */
	void onSuccess(List<ActivityDTO> dtos);

	/**
	 * errorMessage tells why the list could not be fetched.
	 */
	void onFail(String errorMessage);
}
