/*
 * Wraps a single ShareReqMainDTO under the field name param.
 */
package com.jh.qgp.dto.share;

public class ShareReqDTO {
	private ShareReqMainDTO param;

	public ShareReqMainDTO getParam() {
		return param;
	}

	public void setParam(ShareReqMainDTO param) {
		this.param = param;
	}
}
