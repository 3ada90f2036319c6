/*
 * Event object that carries one ActivityViewDto; getDto returns null until setDto has stored one.
 */
package com.jh.activitycomponentinterface.event;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;

public class ActivityViewClickEvent {

	ActivityViewDto dto;
	public ActivityViewDto getDto() {
		return dto;
	}

	public void setDto(ActivityViewDto dto) {
		this.dto = dto;
	}

	
	
}
