package com.jh.publiccontact.util;

import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccomtactinterface.SettingInterface;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccontact.db.model.SceneDTO;

/**
 * 通讯录的本地设置：首页、置顶、提醒、场景与客服缓存等，按用户（和群）保存在 SharedPreferences 中。
 */
public class AdvertiseSetting implements SettingInterface {
	/**
	 * All settings share this one private file; keys append the user id, and the square or scene
	 * id, after an underscore.
	 */
	private static final String SP_NAME = "contact_advertise_setting";
	private static AdvertiseSetting instance;
	private SharedPreferences sp;

	private AdvertiseSetting() {
		// Needs AppSystem's context to be set before the first getInstance call.
		sp = AppSystem.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Created lazily once; synchronized so two threads cannot build two instances.
	 */
	public static synchronized AdvertiseSetting getInstance() {
		if (instance == null) {
			instance = new AdvertiseSetting();
		}
		return instance;
	}

	private String getString(String key, String def) {
		return sp.getString(key, def);
	}

	private void putString(String key, String value) {
		// apply writes to disk in the background; the new value can be read from memory at once.
		sp.edit().putString(key, value).apply();
	}

	private boolean getBoolean(String key, boolean def) {
		return sp.getBoolean(key, def);
	}

	private void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	// 首页
	@Override
	public void setHomePaper(Class<?> cls) {
		// A null class stores null, which removes the key, so getHomePaper returns null again.
		putString("home_paper", cls == null ? null : cls.getName());
	}

	public String getHomePaper() {
		return getString("home_paper", null);
	}

	public void setMsgHomePaper(Class<?> cls) {
		putString("msg_home_paper", cls == null ? null : cls.getName());
	}

	public String getMsgHomePaper() {
		return getString("msg_home_paper", null);
	}

	// 新消息与提醒
	@Override
	public boolean hasNewMessage(String userId) {
		// A null userId gives keys ending in "null", shared by every such call.
		return getBoolean("has_new_message_" + userId, false);
	}

	public void setHasNewMessage(String userId, boolean hasNew) {
		putBoolean("has_new_message_" + userId, hasNew);
	}

	@Override
	public boolean isNotifyVibrate(String userId) {
		// Vibrate, sound and show default to on until the user turns them off.
		return getBoolean("notify_vibrate_" + userId, true);
	}

	@Override
	public void setIsNotifyVibrate(String userId, boolean vibrationFlg) {
		putBoolean("notify_vibrate_" + userId, vibrationFlg);
	}

	@Override
	public void setIsNotifySound(String userId, boolean soundFlg) {
		putBoolean("notify_sound_" + userId, soundFlg);
	}

	@Override
	public void setIsNotifyShow(String userId, boolean messageFlg) {
		putBoolean("notify_show_" + userId, messageFlg);
	}

	@Override
	public boolean isNotifySound(String userId) {
		return getBoolean("notify_sound_" + userId, true);
	}

	@Override
	public boolean isNotifyShow(String userId) {
		return getBoolean("notify_show_" + userId, true);
	}

	// 用户身份
	public int getUserStatusCode(String userId) {
		// Defaults to 0 when nothing was stored for this user.
		return sp.getInt("user_status_code_" + userId, 0);
	}

	public void setUserStatusCode(String userId, int code) {
		sp.edit().putInt("user_status_code_" + userId, code).apply();
	}

	// 访客与场景缓存
	public String getVisitorTag(String userId) {
		// Tags default to "no" rather than null, so callers can compare without a null check.
		return getString("visitor_tag_" + userId, "no");
	}

	public void setVisitorTag(String userId, String tag) {
		putString("visitor_tag_" + userId, tag);
	}

	public String getUserSceneTag(String userId) {
		return getString("user_scene_tag_" + userId, "no");
	}

	public void setUserSceneTag(String userId, String tag) {
		putString("user_scene_tag_" + userId, tag);
	}

	public String getUserSceneType(String userId) {
		// Defaults to an empty string, not null.
		return getString("user_scene_type_" + userId, "");
	}

	public void setUserSceneType(String userId, String sceneType) {
		putString("user_scene_type_" + userId, sceneType);
	}

	public String getContactInfo() {
		return getString("contact_info", null);
	}

	public void setContactInfo(String json) {
		putString("contact_info", json);
	}

	public String getContactScene() {
		return getString("contact_scene", null);
	}

	public void setContactscene(String json) {
		putString("contact_scene", json);
	}

	public void setSceneMsgHasRead(String userId, String sceneType, boolean isRead) {
		putBoolean("scene_msg_read_" + userId + "_" + sceneType, isRead);
	}

	/**
	 * 场景列表（本应用）中第 index 个场景的类型，越界时为 null。
	 */
	public String getSceneTypeByIndex(int index) {
		// Reads the scene table on every call; index follows the order of the returned list.
		List<SceneDTO> scenes = SceneDBHelper.getInstance().getAllScenes(AppSystem.getInstance().getAppId());
		if (scenes == null || index < 0 || index >= scenes.size()) {
			return null;
		}
		return scenes.get(index).getSceneType();
	}

	// 客服
	public void setServiceName(String userId, String name) {
		putString("service_name_" + userId, name);
	}

	public void setServiceHead(String userId, String url) {
		putString("service_head_" + userId, url);
	}

	public void setCSIsRead(String userId, boolean isRead) {
		putBoolean("cs_is_read_" + userId, isRead);
	}

	public void setServiceIsRead(String userId, boolean isRead) {
		putBoolean("service_is_read_" + userId, isRead);
	}

	public String getProductInfo(String userId, String sceneType) {
		// Product info defaults to an empty string and is keyed by user and scene; receive info
		// also adds the sender id.
		return getString("product_info_" + userId + "_" + sceneType, "");
	}

	public void setProductInfo(String userId, String sceneType, String productJson) {
		putString("product_info_" + userId + "_" + sceneType, productJson);
	}

	public String getReceiveProInfo(String userId, String fromId, String sceneType) {
		return getString("receive_pro_info_" + userId + "_" + fromId + "_" + sceneType, "");
	}

	public void setReceiveProInfo(String userId, String fromId, String sceneType, String productJson) {
		putString("receive_pro_info_" + userId + "_" + fromId + "_" + sceneType, productJson);
	}

	/**
	 * 新闻卡片每个用户只发一次：第一次查询时记下并返回 false。
	 */
	public boolean hasNews(String userId, String newsId) {
		// Checks and sets in one step: the first call for a user and news id returns false, and
		// every later one returns true until the app data is cleared.
		String key = "news_" + userId + "_" + newsId;
		if (getBoolean(key, false)) {
			return true;
		}
		putBoolean(key, true);
		return false;
	}

	// 置顶
	public boolean getADIsTop(String userId) {
		return getBoolean("ad_is_top_" + userId, false);
	}

	public String getADTopTime(String userId) {
		// Top times here are strings, with an empty string as the default.
		return getString("ad_top_time_" + userId, "");
	}

	public boolean getFriendNoticeIsTop(String userId) {
		return getBoolean("friend_notice_is_top_" + userId, false);
	}

	public void setFriendNoticeIsTop(String userId, boolean isTop) {
		putBoolean("friend_notice_is_top_" + userId, isTop);
	}

	public String getFriendNoticeTopTime(String userId) {
		return getString("friend_notice_top_time_" + userId, "");
	}

	public void setFriendNoticeTopTime(String userId, String time) {
		putString("friend_notice_top_time_" + userId, time);
	}

	public boolean getGroupNoticeIsTop(String userId) {
		return getBoolean("group_notice_is_top_" + userId, false);
	}

	public void setGroupNoticeIsTop(String userId, boolean isTop) {
		putBoolean("group_notice_is_top_" + userId, isTop);
	}

	public String getGroupNoticeTopTime(String userId) {
		return getString("group_notice_top_time_" + userId, "");
	}

	public void setGroupNoticeTopTime(String userId, String time) {
		putString("group_notice_top_time_" + userId, time);
	}

	public boolean getGroupNoticeIsRead(String userId) {
		// Defaults to true when nothing is stored.
		return getBoolean("group_notice_is_read_" + userId, true);
	}

	public void setGroupNoticeIsRead(String userId, boolean isRead) {
		putBoolean("group_notice_is_read_" + userId, isRead);
	}

	public void setSquareTopTime(String userId, String squareId, long time) {
		// Stored as a long, unlike the string top times above; reading this key with getString
		// throws ClassCastException.
		sp.edit().putLong("square_top_time_" + userId + "_" + squareId, time).apply();
	}


	// 群与广场
	public String getSquareHead(String squareId) {
		return getString("square_head_" + squareId, null);
	}

	public void setSquareHead(String squareId, String url) {
		putString("square_head_" + squareId, url);
	}

	public String getTopicWel(String userId, String squareId) {
		return getString("topic_wel_" + userId + "_" + squareId, "");
	}


	public boolean squareTopicIsRead(String userId, String squareId) {
		// Defaults to true: a square counts as read until set otherwise.
		return getBoolean("square_topic_read_" + userId + "_" + squareId, true);
	}

	public void setSquareTopicIsRead(String userId, String squareId, boolean isRead) {
		putBoolean("square_topic_read_" + userId + "_" + squareId, isRead);
	}

	public boolean isJoinedSquare(String userId, String squareId) {
		return getBoolean("joined_square_" + userId + "_" + squareId, false);
	}

	public void setJoinedSquare(String userId, String squareId, boolean joined) {
		putBoolean("joined_square_" + userId + "_" + squareId, joined);
	}

	public boolean isReceiveSquareMsg(String userId, String squareId) {
		// Receiving, and notify show, sound and vibrate, default to on per square; disturb and
		// joined default to off.
		return getBoolean("receive_square_msg_" + userId + "_" + squareId, true);
	}

	public void setReceiveSquareMsg(String userId, String squareId, boolean receive) {
		putBoolean("receive_square_msg_" + userId + "_" + squareId, receive);
	}

	public boolean isGroupDisturb(String userId, String squareId) {
		return getBoolean("group_disturb_" + userId + "_" + squareId, false);
	}

	public void setGroupDisturb(String userId, String squareId, boolean disturb) {
		putBoolean("group_disturb_" + userId + "_" + squareId, disturb);
	}

	public boolean isSquareNotifyShow(String userId, String squareId) {
		return getBoolean("square_notify_show_" + userId + "_" + squareId, true);
	}

	public void setIsSquareNotifyShow(String userId, String squareId, boolean show) {
		putBoolean("square_notify_show_" + userId + "_" + squareId, show);
	}

	public boolean isSquareNotifySound(String userId, String squareId) {
		return getBoolean("square_notify_sound_" + userId + "_" + squareId, true);
	}

	public void setIsSquareNotifySound(String userId, String squareId, boolean sound) {
		putBoolean("square_notify_sound_" + userId + "_" + squareId, sound);
	}

	public boolean isSquareNotifyVibrate(String userId, String squareId) {
		return getBoolean("square_notify_vibrate_" + userId + "_" + squareId, true);
	}

	public void setIsSquareNotifyVibrate(String userId, String squareId, boolean vibrate) {
		putBoolean("square_notify_vibrate_" + userId + "_" + squareId, vibrate);
	}
}
