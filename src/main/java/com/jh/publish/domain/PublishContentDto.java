/*
 * Wraps a ReqDto under arg, so the serialized request becomes an object with that single member.
 */
package com.jh.publish.domain;

public class PublishContentDto {
	private ReqDto arg;

	public ReqDto getArg() {
		return arg;
	}

	public void setArg(ReqDto arg) {
		this.arg = arg;
	}
	
}
