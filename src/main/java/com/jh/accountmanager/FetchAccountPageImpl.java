package com.jh.accountmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.accountManagerInterface.IFetchAccountPage;
import com.jh.component.AppInit;

/**
 * 账号管理组件("accountManager")：打开账号设置界面。
 * Also its component init class, so the component counts as present; it has nothing to prepare at
 * start, the screen loads the accounts when it opens.
 */
public class FetchAccountPageImpl implements IFetchAccountPage, AppInit {

	@Override
	public void fetchAccountPage(Context context) {
		Intent intent = new Intent(context, AccountManagerActivity.class);
		// Starting an activity from a non-Activity context, such as the Application, needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void initApp(Application application, String jsonConfig) {
	}
}
