/*
 * Opens the personal info screen through the setting component when a user is logged in, and the
 * login activity otherwise. If the setting component has no ISettingInterface implementation, a
 * logged-in user sees nothing happen.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;
import android.content.Intent;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

public class StartMyPersonalPager {
	
	public void viewActivity(Context context) {
		boolean isLogin = ILoginService.getIntance().isUserLogin();
		if(isLogin){
			ISettingInterface iSettingInterface = (ISettingInterface) ImplerControl.getInstance()
					.getImpl(SettingConstants.COMPONENTNAME,
							"ISettingInterface", null);
			if (iSettingInterface != null) {
				iSettingInterface.gotoPersonalInfo(context);
			}
		}else{
			// Uses an explicit Intent to LoginActivity here, whereas the web-page helpers call
			// LoginActivity.startLogin.
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

}
