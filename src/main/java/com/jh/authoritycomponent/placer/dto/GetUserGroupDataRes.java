package com.jh.authoritycomponent.placer.dto;

import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;

import java.util.List;

/**
 * Answer of GetExistTypesOfUser: the app groups the user belongs to.
 */
public class GetUserGroupDataRes {
	/**
	 * The capitalised name is kept as it stands. It matches the field name of the serialized
	 * answer.
	 */
	private List<ReturnAppGroupDTO> Content;

	public List<ReturnAppGroupDTO> getContent() {
		return Content;
	}

	public void setContent(List<ReturnAppGroupDTO> content) {
		Content = content;
	}
}
