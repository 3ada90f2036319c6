package com.jh.getcode;

/**
 * Answer of the OA code service: the short-lived code.
 */
public class GetCodeResponseDTO {

	/**
	 * The capital C is kept; renaming it changes the field name used when mapping by field name.
	 */
	private String Code;

	public GetCodeResponseDTO() {
	}

	public GetCodeResponseDTO(String code) {
		this.Code = code;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}
}
