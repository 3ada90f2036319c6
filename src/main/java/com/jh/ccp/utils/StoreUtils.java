package com.jh.ccp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.utils.UpdateOrgInfoUtils;
import com.jh.util.GsonUtil;

/**
 * 工作聊天的本地设置：用户状态（与 UpdateOrgInfoUtils 共用）、提醒方式、屏蔽的会话、登录的组织用户信息等。
 * 状态码：1 组织用户已登录，2 客户（NPC），3、4 已注销。
 */
public class StoreUtils {
	/**
	 * All keys below are stored in the "ccp_store" file. Per-user keys append the userId.
	 */
	private static final String SP_NAME = "ccp_store";
	private static StoreUtils instance = new StoreUtils();

	private StoreUtils() {
	}

	public static StoreUtils getInstance() {
		return instance;
	}

	private SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Status codes are kept by UpdateOrgInfoUtils, not in this preferences file.
	 */
	public int getUserStatusCode(Context context, String userId) {
		return UpdateOrgInfoUtils.getInstance().getUserStatusCode(context, userId);
	}

	public void setUserStatusCode(Context context, String userId, int code) {
		UpdateOrgInfoUtils.getInstance().setUserStatusCode(context, userId, code);
	}

	/** 非 WiFi 下是否自动加载图片 */
	public boolean getAutoLoadImg(Context context, String userId) {
		// This and the switches below default to true when they have never been set.
		return sp(context).getBoolean("auto_load_img_" + userId, true);
	}

	/** 语音是否用扬声器播放 */
	public boolean getAudioMode(Context context, String userId) {
		return sp(context).getBoolean("audio_mode_" + userId, true);
	}

	public boolean isNewInform(Context context, String userId) {
		return sp(context).getBoolean("new_inform_" + userId, true);
	}

	public boolean isShake(Context context, String userId) {
		return sp(context).getBoolean("shake_" + userId, true);
	}

	public boolean isPromptTone(Context context, String userId) {
		return sp(context).getBoolean("prompt_tone_" + userId, true);
	}

	/** 是否在免打扰时段（开始、结束小时） */
	public boolean isInNotificationTime(Context context, String userId) {
		// -1 means no quiet hours. Both start and end must be set.
		int start = sp(context).getInt("quiet_start_" + userId, -1);
		int end = sp(context).getInt("quiet_end_" + userId, -1);
		if (start < 0 || end < 0) {
			return false;
		}
		int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
		// Start is inclusive and end is exclusive. With start 22 and end 7, the range wraps
		// midnight: 23 and 6 are quiet, 7 is not. Equal values give no quiet time.
		return start <= end ? hour >= start && hour < end : hour >= start || hour < end;
	}

	/** 会话是否被屏蔽（不提醒） */
	public boolean getIsShield(Context context, String userId, String chatId) {
		// The key combines user and chat ids, so shielding is per user and per chat.
		return sp(context).getBoolean("shield_" + userId + "_" + chatId, false);
	}

	/** 是否正在向服务端查询该群的信息 */
	public boolean isFindGroup(Context context, String groupId) {
		return sp(context).getBoolean("find_group_" + groupId, false);
	}

	public void setFindGroup(Context context, String groupId, boolean finding) {
		// apply() writes to disk asynchronously, but later reads see the new value at once.
		sp(context).edit().putBoolean("find_group_" + groupId, finding).apply();
	}

	/**
	 * The logo comes from the platform component whatever the userId, and is null without that
	 * component.
	 */
	public String getLogoName(Context context, String userId) {
		return PlatformPlug_in.getInstance().getLogoName(context);
	}

	public String getLogoUrl(Context context, String userId) {
		return PlatformPlug_in.getInstance().getLogoUrl(context);
	}

	/** 保存组织用户信息并填入 OrgUserInfoDTO */
	public void saveOrgUserInfo(Context context, OrgUserInfoDTO user) {
		// Saved as JSON, then copied into the shared OrgUserInfoDTO instance, so holders of
		// getInstance see it immediately.
		sp(context).edit().putString("org_user_info", GsonUtil.format(user)).apply();
		copy(user, OrgUserInfoDTO.getInstance());
	}

	/** 读出保存的组织用户信息填入 OrgUserInfoDTO */
	public void getOrgUserInfo(Context context) {
		String json = sp(context).getString("org_user_info", null);
		// If nothing is saved, or the JSON does not parse, the shared instance is left as it is.
		if (!TextUtils.isEmpty(json)) {
			OrgUserInfoDTO saved = GsonUtil.parseMessage(json, OrgUserInfoDTO.class);
			if (saved != null) {
				copy(saved, OrgUserInfoDTO.getInstance());
			}
		}
	}

	public void clearOrgUserInfo(Context context) {
		sp(context).edit().remove("org_user_info").apply();
		// Copies from an object parsed from "{}" to reset every field of the shared instance to
		// its default.
		copy(GsonUtil.parseMessage("{}", OrgUserInfoDTO.class), OrgUserInfoDTO.getInstance());
	}

	public boolean isFirstLogin(Context context) {
		return !sp(context).getBoolean("has_login", false);
	}

	public void setHasLogin(Context context, boolean hasLogin) {
		sp(context).edit().putBoolean("has_login", hasLogin).apply();
	}

	/**
	 * Copies field by field so the shared instance keeps its identity. A field added to
	 * OrgUserInfoDTO must be added here, or it never reaches that instance.
	 */
	private void copy(OrgUserInfoDTO from, OrgUserInfoDTO to) {
		to.setUserId(from.getUserId());
		to.setName(from.getName());
		to.setHeaderIcon(from.getHeaderIcon());
		to.setLoginAccount(from.getLoginAccount());
		to.setEmployeeId(from.getEmployeeId());
		to.setDeptId(from.getDeptId());
		to.setDeptName(from.getDeptName());
		to.setPositionId(from.getPositionId());
		to.setPositionName(from.getPositionName());
		to.setGender(from.getGender());
		to.setSignature(from.getSignature());
		to.setTelPhone(from.getTelPhone());
		to.setCompanyPhone(from.getCompanyPhone());
		to.setEmail(from.getEmail());
		to.setSort(from.getSort());
		to.setIsEnable(from.isIsEnable());
		to.setTelPhoneVisibility(from.getTelPhoneVisibility());
		to.setCompanyPhoneVisibility(from.getCompanyPhoneVisibility());
		to.setHasAddEmployee(from.isHasAddEmployee());
	}
}
