/*
 * Wraps one ReqDto as param, null until setParam runs.
 */
package com.jh.activitycomponent.dto;

public class ReqFilter {
	
	private ReqDto param ;

	public ReqDto getParam() {
		return param;
	}

	public void setParam(ReqDto param) {
		this.param = param;
	}
	
	
}
