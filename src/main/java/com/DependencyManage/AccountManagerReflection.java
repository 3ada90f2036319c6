package com.DependencyManage;

import android.content.Context;

import com.jh.accountManager.Constants.AccountManagerConstants;
import com.jh.accountManagerInterface.IFetchAccountPage;
import com.jh.app.util.BaseToastV;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;

/**
 * Opens the account manager page, or says the app does not support it.
 */
public class AccountManagerReflection {

	public static void gotoAccountManager(Context context) {
		IFetchAccountPage fetchAccountPage = null;
		// The implementation is fetched only when the account manager component is present.
		// Otherwise the reference stays null and the toast is shown.
		if (Components.hasAccountManager()) {
			fetchAccountPage = (IFetchAccountPage) ImplerControl.getInstance()
					.getImpl(AccountManagerConstants.COMPONENTNAME, "IFetchAccountPage", null);
		}
		if (fetchAccountPage != null) {
			fetchAccountPage.fetchAccountPage(context);
		} else {
			// The toast tells the user this app does not support the feature.
			BaseToastV.getInstance(context).showToastShort("本应用不支持该功能");
		}
	}
}
