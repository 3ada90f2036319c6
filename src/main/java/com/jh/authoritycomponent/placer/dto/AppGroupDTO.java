/*
 * Serializable holder for a list of ReturnAppGroupDTO entries.
 */
package com.jh.authoritycomponent.placer.dto;

import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;

import java.io.Serializable;
import java.util.List;

public class AppGroupDTO implements Serializable {
	private List<ReturnAppGroupDTO> dtos;

	public List<ReturnAppGroupDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<ReturnAppGroupDTO> dtos) {
		this.dtos = dtos;
	}
	
}
