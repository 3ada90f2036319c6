package com.jh.ssquareinterfacecomponent.dto;

import java.util.List;

/**
 * A user's level as the level service returns it: the level and its icons.
 */
public class UserLevelDTO {
	/**
	 * Field names follow the reply's capitalised keys for parsing; renaming them would leave them
	 * unfilled.
	 */
	private int Level;
	private List<UserLevelGrowValueImageDTO> UserLevelGrowValueImageDTOList;

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

	public List<UserLevelGrowValueImageDTO> getUserLevelGrowValueImageDTOList() {
		return UserLevelGrowValueImageDTOList;
	}

	public void setUserLevelGrowValueImageDTOList(List<UserLevelGrowValueImageDTO> userLevelGrowValueImageDTOList) {
		UserLevelGrowValueImageDTOList = userLevelGrowValueImageDTOList;
	}
}
