/*
 * Callback contract that binds an ActivityViewDto at a list position onto a content item view,
 * passed and returned as Object.
 */
package com.jh.activitycomponentinterface.interfaces;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;

public interface IBindItemData {

	public Object bindData(Object contentItemView, ActivityViewDto dto , int position);
	
}
