package com.jh.publiccontact.util;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.publiccontact.callback.ICallBack;

/**
 * 获取当前用户的身份（2 为组织用户）并保存为通讯录的用户状态。
 */
public class GetUserStatusTaskUtil {
	private static GetUserStatusTaskUtil instance = new GetUserStatusTaskUtil();

	private GetUserStatusTaskUtil() {
	}

	public static GetUserStatusTaskUtil getInstance() {
		return instance;
	}

	public void execute(final ICallBack<Integer> callBack) {
		final String userId = ContextDTO.getCurrentUserId();
		LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
			@Override
			public void apptype(int apptype, String orgId, String orgCreatorId) {
				AdvertiseSetting.getInstance().setUserStatusCode(userId, apptype);
				if (callBack != null) {
					callBack.success(apptype);
				}
			}
		});
	}
}
