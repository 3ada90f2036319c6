/*
 * Calls into the share component through ImplerControl lookups under the name "share": fetching
 * the share app id, opening share-to-friend and getting a share view. It also offers a presence
 * check through Components.hasShare.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.app.util.BaseToastV;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IShareAppIdServiceFromServer;
import com.jh.publicshareinterface.interfaces.IshareView;

public class ShareReflection {
	public static void executeGetShareAppId(Context context) {
		IShareAppIdServiceFromServer ishareAppIdSeviceFromServer = (IShareAppIdServiceFromServer) ImplerControl
				.getInstance().getImpl("share",
						"IShareAppIdServiceFromServer", null);
		// A missing component is ignored here with no log or toast.
		if (null != ishareAppIdSeviceFromServer) {
			ishareAppIdSeviceFromServer.getShareAppId(context);
		}
	}

	public static void gotoShareToFriend(Context context) {
		IGetView comGetView = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView", null);
		if (comGetView != null) {
			comGetView.goToShareToFriend(context);
		} else {
			// Without the component the user sees a short toast instead of the share screen.
			BaseToastV.getInstance(context).showToastShort("本应用暂不支持该功能...");
		}
	}

	public static boolean hasShareComponent() {

		return Components.hasShare();
	}

	public static IshareView reflectShareView(Context context) {

		IGetView comGetView = (IGetView) ImplerControl.getInstance().getImpl(
				"share", "IGetView", null);

		return comGetView.getShareView(context);
	}

}
