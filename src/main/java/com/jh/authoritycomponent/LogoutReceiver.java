/*
 * Receives local login broadcasts and acts on the int extra "login_content". Value 2 (logout)
 * resets the stored org flag, org id and user identity (-1), then notifies every callback in
 * NoticeFactory with null. Value 1 asks the "PlacerAuthority" implementation to reload app
 * permissions on RunnableExecutor, then passes the returned list, or null on failure, to the same
 * callbacks. Any other value is ignored.
 */
package com.jh.authoritycomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.app.util.RunnableExecutor;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.callback.INoticeCallBack;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;

import java.util.List;

public class LogoutReceiver extends BroadcastReceiver {
	private static final int LOGIN_CONTENT_POWER_INFO = 1;
	private static final int LOGIN_CONTENT_LOGOUT = 2;
	private IGetAuthority mGetAuthority;

	public LogoutReceiver(Context context) {
		// Resolved once per receiver through ImplerControl; the constructor's context is unused.
		// If this is null, value 1 does nothing.
		mGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl(
				"authority", "IGetAuthority", null);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, which falls to the default branch and is ignored.
		int num = intent.getIntExtra("login_content", 0);
		switch (num) {
		case LOGIN_CONTENT_LOGOUT:
			// 退出登录
			// 清空身份数据
			SharedPreferencesUtil.getInstance().setOrgApp(false);
			SharedPreferencesUtil.getInstance().saveOrgId(
					"00000000-0000-0000-0000-000000000000");
			SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
			sendNotice(null);
			break;
		case LOGIN_CONTENT_POWER_INFO:
			// 重新读取APP权限
			getAPPPowerInfo();
			break;
		default:
			break;
		}
	}

	private <T> void sendNotice(List<T> list) {
		// Size is re-read on each pass over the shared list, so a callback added during
		// notification is also called in this loop.
		for (int i = 0; i < NoticeFactory.getInstance().getNotices().size(); i++) {
			NoticeFactory.getInstance().getNotices().get(i).onChange(list);
		}
	}

	private void getAPPPowerInfo() {
		if (mGetAuthority != null) {
			RunnableExecutor.getInstance().executeTask(new Runnable() {

				@Override
				public void run() {
					mGetAuthority.initAuthority("PlacerAuthority",
							new IGetAuthorityCallBack<ReturnAppGroupDTO>() {

								@Override
								public void onSucess(List<ReturnAppGroupDTO> values) {
									sendNotice(values);
								}

								@Override
								public void onFail() {
									// Failure sends null, the same value listeners receive on
									// logout.
									sendNotice(null);
								}
							});
				}
			});
		}
	}

}
