package com.jh.ccp.bean;

/**
 * 是否为客户（NPC）的查询结果。
 */
public class IsNPCResDTO {
	/**
	 * There are no setters; both flags stay false unless the fields get filled.
	 */
	private boolean IsSuccess;
	private boolean Content;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public boolean getContent() {
		return Content;
	}
}
