package com.jh.ssquare.callback;

import com.jh.ssquare.dto.CircleReturnInfoDTO;

/** Result of DeleteSupportTask (null when no reply came). */
public interface IDeleteSupportCallback {
	/**
	 * Callers must test dto for null before reading isIsSuccess.
	 */
	void deleteSupport(CircleReturnInfoDTO dto);
}
