package com.jh.ssquare.dto;

/**
 * Request of GetHotTopic.
 */
public class GetHotTopicReqDTO {
	/**
	 * Wraps HotTopicParam under the request's Param field.
	 */
	private HotTopicParam Param;

	public HotTopicParam getParam() {
		return Param;
	}

	public void setParam(HotTopicParam param) {
		this.Param = param;
	}
}
