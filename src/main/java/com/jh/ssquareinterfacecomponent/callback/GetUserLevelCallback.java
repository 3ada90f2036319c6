package com.jh.ssquareinterfacecomponent.callback;

import com.jh.ssquareinterfacecomponent.dto.UserLevelDTO;

/**
 * Gets the user's level, or null when it could not be fetched.
 */
public interface GetUserLevelCallback {
	/**
	 * Null means the level could not be fetched, so check it before use.
	 */
	void getUserLevelDTO(UserLevelDTO userLevel);
}
