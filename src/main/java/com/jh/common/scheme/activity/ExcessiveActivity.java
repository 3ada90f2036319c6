/*
 * Transition activity for a scheme link. It copies the link's account and page query parameters
 * into SharePreferenceScheme, then either starts LoadFastAcitivity or, through gotoSchemePage,
 * opens the login or registration screen named by the stored page. It finishes itself in both
 * cases. The stored page is the state the two paths share, and it is removed once it has been read
 * while no user is logged in.
 */
package com.jh.common.scheme.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailRegistActivity;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.multidex.activity.LoadFastAcitivity;

import java.util.List;

/**
 * 过渡页面
 * 
 */
public class ExcessiveActivity extends Activity {
	/**
	 * Both page names are matched against the stored page ignoring case, so "Login" and "LOGIN"
	 * also open the login screen.
	 */
	private static String PageLogin = "login";
	private static String PageRegist = "regist";
	
	private String account;
	private String page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getIntentData();
		// isForeground returns false when this activity is both the base and the top of the most
		// recent task, that is, when it was launched on its own. In that case LoadFastAcitivity is
		// started, gotoSchemePage is not called here, and the saved page stays in preferences.
		if (!isForeground(this, ExcessiveActivity.class.getName())) {
			LoadFastAcitivity.startLoadFast(this, false);
		} else {
			gotoSchemePage(this);
		}
		// Finishing in both branches means this activity never shows a screen of its own.
		finish();
	}
	
	/**
	 * 跳转到具体页面
	 */
	public static void gotoSchemePage(Activity context) {
		// An empty result, which is the default for a missing key, means no page is pending and
		// nothing happens.
		String toPage = SharePreferenceScheme.getInstance(context).getPage();
		if (!TextUtils.isEmpty(toPage)) {
			//已经登录  则提示已经存在登录账号
			if (ILoginService.getIntance().isUserLogin()) {
				// While a user is logged in the page key is not removed, so a later call reads the
				// same page again.
				BaseToastV.getInstance(context).showToastShort("已存在登录账号");
			} else {
				//跳登录
				if (PageLogin.equalsIgnoreCase(toPage)) {
					LoginActivity.startLogin(context);
				}
				// 跳注册
				else if (PageRegist.equalsIgnoreCase(toPage)) {
					Intent intent=new Intent(context,MailRegistActivity.class);
					context.startActivity(intent);
				}
				// The key is removed even when the page matches neither name, so an unknown page
				// is dropped after one attempt.
				SharePreferenceScheme.getInstance(context).removeKey(SharePreferenceScheme.PAGE);
			}
		}
	}

	/**
	 * 抽取intent里面需要的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// Without a data URI nothing is saved and earlier stored values stay. With one, a missing
		// parameter yields null and is passed to the save calls as is.
		if (uri != null) {
			account = uri.getQueryParameter("account");
			page = uri.getQueryParameter("page");
			
			SharePreferenceScheme.getInstance(this).saveAccount(account);
			SharePreferenceScheme.getInstance(this).savePage(page);
		}
	}
	
	/**
	 * 程序是否在前台运行
	 * @param context
	 * @param className ActivityName
	 * @return
	 */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
 
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is inspected; a null or empty list falls through to true.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpnBase = list.get(0).baseActivity;
            ComponentName cpnTop = list.get(0).topActivity;
            // False needs both the base and the top activity to be this class. For example, if
            // another activity of the app sits beneath it, the method returns true.
            if (className.equals(cpnBase.getClassName()) && className.equals(cpnTop.getClassName())) {
                return false;
            }
        }
        return true;
    }

}
