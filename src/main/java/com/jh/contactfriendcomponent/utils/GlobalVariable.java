/*
 * Holds one shared, mutable friend list in a static field for process-wide access.
 */
package com.jh.contactfriendcomponent.utils;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

import java.util.ArrayList;

public class GlobalVariable {
	public static ArrayList<UserBasicDTO> friendsList = new ArrayList<UserBasicDTO>();
	
}
