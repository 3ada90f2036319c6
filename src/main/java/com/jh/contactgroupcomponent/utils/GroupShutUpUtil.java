/*
 * Deprecated, lazily created singleton holding a map from string keys to QueryUserGroupDTO
 * records. The map is public and can be replaced through the setter, and the class adds no logic
 * around it.
 */
package com.jh.contactgroupcomponent.utils;

import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GroupShutUpUtil {

	public Map<String, QueryUserGroupDTO> shotUpMap = new HashMap<String, QueryUserGroupDTO>();
	
	private static GroupShutUpUtil instance;

	private GroupShutUpUtil() {

	}

	/**
	 * 获取当前对象
	 */
	public static GroupShutUpUtil getInstance() {
		if (instance == null) {
			instance = new GroupShutUpUtil();
		}
		return instance;
	}

	public Map<String, QueryUserGroupDTO> getShotUpMap() {
		return shotUpMap;
	}

	public void setShotUpMap(Map<String, QueryUserGroupDTO> shotUpMap) {
		this.shotUpMap = shotUpMap;
	}
}
