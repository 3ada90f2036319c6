package com.jh.pfc.internalOffice;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.login.ILoginService;

/**
 * Company information of the platform chat kept in preferences: logo name and url per app, the
 * app creator, and whether the user has set a gold deal password.
 */
public class LimitInfoSpUtil {
	private static final String SP_NAME = "pfc_limit_info";
	private static LimitInfoSpUtil instance;
	private final SharedPreferences sp;

	private LimitInfoSpUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized LimitInfoSpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LimitInfoSpUtil(context);
		}
		return instance;
	}

	public String getLogoName(Context context, String appId) {
		return sp.getString("logoName_" + appId, "");
	}

	public String getLogoUrl(Context context, String appId) {
		return sp.getString("logoUrl_" + appId, "");
	}

	public String getAppCreatorId() {
		return sp.getString("appCreatorId", "");
	}

	/**
	 * 保存公司信息(LoadCompanyCode取得)
	 */
	public void saveCompanyInfo(String appId, String logoName, String logoUrl, String appCreatorId) {
		sp.edit().putString("logoName_" + appId, logoName).putString("logoUrl_" + appId, logoUrl)
				.putString("appCreatorId", appCreatorId).commit();
	}

	/**
	 * 记录当前用户已设置金币交易密码
	 */
	public void setUserGoldPasswordSetStatus() {
		sp.edit().putBoolean("goldPasswordSet_" + ILoginService.getIntance().getLastUserId(), true).commit();
	}
}
