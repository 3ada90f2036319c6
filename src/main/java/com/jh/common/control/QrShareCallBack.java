/*
 * Receives the cached QR share record that share finds, in place of uploading the share again.
 */
package com.jh.common.control;

import com.jh.common.cache.db.dto.QrShareDTO;

public interface QrShareCallBack {
	void onSuccess(QrShareDTO shareDto);
}
