package com.jh.qgp.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.interfaces.IShareAppContentController;

import java.util.HashMap;

/**
 * Share texts for goods, made by the share component's IShareAppContentController; null when the
 * app has no share component.
 */
public class ShareContentUtil {

	private static IShareAppContentController getController() {
		// Looked up anew on every call; a null result makes both methods below return null.
		return (IShareAppContentController) ImplerControl.getInstance().getImpl("share",
				IShareAppContentController.IShareAppContentController, null);
	}

	public static HashMap<Integer, String> getShareContentForBTP(String dealName, String contentOne, String contentTwo,
			String tpyeName, String author, String appType) {
		IShareAppContentController controller = getController();
		if (controller == null) {
			return null;
		}
		return controller.getShareContentForBTP(dealName, contentOne, contentTwo, tpyeName, author, appType);
	}

	public static String getShortShareContentForBTP(String dealName, String contentOne, String contentTwo,
			String tpyeName, String author, String appType, int isSentToEmail) {
		IShareAppContentController controller = getController();
		if (controller == null) {
			return null;
		}
		return controller.getShortShareContentForBTP(dealName, contentOne, contentTwo, tpyeName, author, appType,
				isSentToEmail);
	}
}
