/*
 * Stores a per-user flag in the "messageCenterConfig" preferences that records whether a message
 * red dot is pending, and pushes a dot to, or clears it from, RedDotDataManager. The target domain
 * is the MC shell component name when that shell is present, else the tab shell name, else null.
 * The single instance is built from the application context when the class loads.
 */
package com.jh.messagecentercomponent.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.Components;
import com.jh.mcshellComponentInterface.constants.MCShellConstants;
import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.persistence.file.PreferencesWrapper;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

public class UpdateRedPointUtil extends PreferencesWrapper {

	/**
	 * Key prefix; the full key is prefix plus user id, so user "u1" maps to "redPointu1".
	 */
	private static final String REDPOINT = "redPoint";
	
	private static UpdateRedPointUtil instance = new UpdateRedPointUtil(AppSystem.getInstance().getContext());

	private UpdateRedPointUtil(Context context) {
		super("messageCenterConfig", context);
	}
	
	public static UpdateRedPointUtil getInstance(){
		return instance;
	}
	
	public void setHasRedPoint(String userId, boolean isHasRedPiont) {
		saveBoolean(REDPOINT + userId, isHasRedPiont);
	}

	public boolean isHasRedPoint(String userId) {
		// Reports false for a user whose flag was never saved.
		return getBoolean(REDPOINT + userId, false);
	}
	
	/**
	 * 需要红点提醒时隐藏红点的数字，只显示红色小点
	 * 此处需要根据组件中有无mcshell组件确定红点的放置域（mcshell域或是tab公用区域）
	 */
	public void sendRedPoint() {
		// Does nothing while the message fragment is showing, so the flag is not set either.
		if (!MessageCenterConstants.mssageFragmentShow) {
			String mc = null;
			RedDotNumModel model = new RedDotNumModel();
			if (Components.hasMCShell()) {
				mc = MCShellConstants.MCSHELL_COMPONENT_NAME;
			} else if (Components.hasMCTabShell()) {
				mc = MCTabShellConstants.MCTABSHELL_COMPONENT_NAME;
			}
			setHasRedPoint(ContextDTO.getCurrentUserId(), true);
			// Hides the count so only the dot appears.
			model.setHideNum(true);
			RedDotDataManager.getInstance().addRedNum(
					"message",
					mc, model);
		}
	}

	public void removeRedPoint() {
		String mc = null;
		RedDotNumModel model = new RedDotNumModel();
		if (Components.hasMCShell()) {
			mc = MCShellConstants.MCSHELL_COMPONENT_NAME;
		} else if (Components.hasMCTabShell()) {
			mc = MCTabShellConstants.MCTABSHELL_COMPONENT_NAME;
		}
		// Sends a default RedDotNumModel to the same "message" entry and domain used by
		// sendRedPoint, then clears the flag; unlike sendRedPoint, this runs even while the
		// fragment is shown.
		RedDotDataManager.getInstance().addRedNum(
				"message", mc,
				model);
		setHasRedPoint(ContextDTO.getCurrentUserId(), false);
	}
}
