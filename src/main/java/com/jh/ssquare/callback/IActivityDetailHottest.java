package com.jh.ssquare.callback;

import com.jh.ssquare.dto.NoticeContentDTO;

import java.util.List;

/** Result of GetActivityDetailHottest. */
public interface IActivityDetailHottest {
	/**
	 * Receives the notices of the answer.
	 */
	void onSuccess(List<NoticeContentDTO> dtos);

	/**
	 * Receives the failure text.
	 */
	void onFail(String errorMessage);
}
