package com.jh.ssquare.dto;

/**
 * Request of AddComment.
 */
public class CommentReqDTO {
	/**
	 * Dto carries the comment itself under the request's Dto field.
	 */
	private CommentInfo Dto;

	public CommentInfo getDto() {
		return Dto;
	}

	public void setDto(CommentInfo dto) {
		this.Dto = dto;
	}
}
