/*
 * Event carrying a map from string key to business group DTO on top of BaseEvent's message and
 * tag. The setter stores the caller's map reference and the getter returns that same reference.
 */
package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.Map;

public class MessageCenterQueryDataEvent extends BaseEvent{

	private Map<String, BusinessGroupDTO> code_Group;

	public Map<String, BusinessGroupDTO> getCode_Group() {
		return code_Group;
	}

	public void setCode_Group(Map<String, BusinessGroupDTO> code_Group) {
		this.code_Group = code_Group;
	}

}
