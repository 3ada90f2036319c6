/*
 * Holds process-wide message-center state in static fields. The message code lists, the
 * business-group maps and clearDB are plain fields with no locking. makeUpState and
 * settingsFileResult are read and written only inside blocks synchronized on lock, so a value
 * written on one thread is visible to readers on others.
 */
package com.jh.messagecentercomponent.utils;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCGlobalVariable {
	public static List<String> msgCodeList = new ArrayList<String>();
	public static List<String> tempMsgCodeList = new ArrayList<String>();

	public static Map<String, BusinessGroupDTO> map = new HashMap<String, BusinessGroupDTO>();
	public static boolean clearDB;
	public static Map<String, BusinessGroupDTO> tempMap = new HashMap<String, BusinessGroupDTO>();
	/**
	 * Starts at 0 until setMakeUpState changes it.
	 */
	private static int makeUpState = 0;
	private static String lock="lock";
	private static boolean settingsFileResult=false;

	public static boolean isSettingsFileResult() {
		synchronized (lock) {
			return settingsFileResult;
		}
	}

	public static void setSettingsFileResult(boolean settingsFileResult) {
		synchronized (lock) {
			MCGlobalVariable.settingsFileResult = settingsFileResult;
		}
	}

	public static int getMakeUpState() {
		synchronized (lock) {
			return makeUpState;
		}
	}

	public static void setMakeUpState(int makeUpState) {
		synchronized (lock) {
			MCGlobalVariable.makeUpState = makeUpState;
		}
	}
	
}
