/*
 * Process-wide settings store for data collection, backed by one CachedPreferencesWrapper over the
 * "common" preferences file. The static accessors all go through the singleton and read or write
 * the install id, the previous version, the device-upload flag, the serialized equipment list, the
 * collection switch, the collection frequencies, the last location upload time and the update
 * distance. The frequency setters are private and are reached only through setCollectFrequnce and
 * setCollectFrequnceNew, which write a group of values with put calls and then call commit once.
 */
package com.jh.common.collect;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.CachedPreferencesWrapper;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentBody;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;

import java.util.List;

public class CollectConfig {

	/**
	 * Key for the per-install identifier that createInstanceId makes; it is public so other code
	 * can read it by name.
	 */
	public static final String INSTANCE_ID_KEY = "instance_id";// 一次安装的标识
	private static final String APP_VERSION_KEY = "app_version";// 版本更新标识符
	private static final String UPLOAD_DEVICE_KEY = "upload_device_brc";// 设备信息标识符
	private static final String COLLECT_CONFIG = "collect_config";
	private static final String LOCATION_FREQUENCE = "location_frequence";
	private static final String LOGIN_FREQUENCE = "login_frequence";
	private static final String OPERATION_FREQUENCE = "operation_frequence";
	private static final String SHERE_FILE_NAME = "common";
	private static final String LOCATION_HOUR_FREQUENCE = "location_hour_frequence";
	private static final String LOCATION_UPLOAD_TIME = "location_upload_time";
	private static final String DEVICE_INFO = "device_info";
	private static final String EQUIPMENT_INFO = "equipment_info_brc";
//	位置更新移动的距离
	private static final String UPDATE_DISTANCE = "update_distance";
	/**
	 * Created when the class loads, so getInstance normally returns it without entering the
	 * synchronized block.
	 */
	private static CollectConfig instance = new CollectConfig();
	/**
	 * Milliseconds of absence (30 s) after which CollectUtil.resetRecord asks for location
	 * listening again.
	 */
	public static final long HOMETIME = 30000;
	private CachedPreferencesWrapper sharedPreferences;

	private CollectConfig() {
		sharedPreferences = new CachedPreferencesWrapper(SHERE_FILE_NAME,
				AppSystem.getInstance().getContext());
	}

	public static CollectConfig getInstance() {
		if (instance == null) {
			synchronized (CollectConfig.class) {
				if (instance == null) {
					instance = new CollectConfig();
				}
			}

		}
		return instance;
	}

	/**
	 * 获取表示
	 *
	 * @return
	 */
	public static String getInstanceId() {
		// Fast path without locking; only an empty value falls through to the synchronized
		// creator.
		String intanceId = CollectConfig.getInstance().sharedPreferences
				.getString(INSTANCE_ID_KEY, null);
		if (TextUtils.isEmpty(intanceId)) {
			intanceId = createInstanceId();
		}
		return intanceId;
	}

	/**
	 * 新建表示
	 *
	 * @return
	 */
	private static synchronized String createInstanceId() {
		// Reads again while holding the class lock, so two threads that both saw an empty value
		// get the same GUID: the second finds the one the first saved.
		String intanceId = CollectConfig.getInstance().sharedPreferences
				.getString(INSTANCE_ID_KEY, null);
		if (TextUtils.isEmpty(intanceId)) {
			intanceId = GUID.getGUID();
			CollectConfig.getInstance().sharedPreferences.saveString(
					INSTANCE_ID_KEY, intanceId);
		}
		return intanceId;
	}

	/**
	 * 获取升级之前的版本号
	 *
	 * @return
	 */
	public static String getPreviousVersion() {
		// Returns null until savePreviousVersion has stored something.
		return CollectConfig.getInstance().sharedPreferences.getString(
				APP_VERSION_KEY, null);
	}

	/**
	 * 直接保存版本号
	 *
	 * @param versionCode
	 */
	public static void savePreviousVersion(String versionCode) {
		CollectConfig.getInstance().sharedPreferences.saveString(APP_VERSION_KEY, versionCode);
	}

	/**
	 * 设置保存设备信息的标识
	 */
	public static void setDeviceFlag() {
		// This class only ever sets the flag to true, and no method here clears it.
		CollectConfig.getInstance().sharedPreferences.saveBoolean(
				UPLOAD_DEVICE_KEY, true);
	}

	/**
	 * 检查是否已经保存设备信息
	 *
	 * @return
	 */
	public static boolean hasUploadDevice() {
		return CollectConfig.getInstance().sharedPreferences.getBoolean(
				UPLOAD_DEVICE_KEY, false);
	}

	/**
	 * 保存设备信息
	 *
	 * @param mEquipmentDOs
	 */
	public static void saveEquipmentInfo(
			List<UpLoadDataForEquipmentContentBody> mEquipmentDOs) {
		// The list is serialized with GsonUtil.format, and getEquipmentInfo reads it back with
		// parseList.
		CollectConfig.getInstance().sharedPreferences.putString(EQUIPMENT_INFO,
				GsonUtil.format(mEquipmentDOs));
	}

	/**
	 * 获取设备信息
	 *
	 * @return
	 */
	public static List<UpLoadDataForEquipmentContentBody> getEquipmentInfo() {
		String value = CollectConfig.getInstance().sharedPreferences
				.getString(EQUIPMENT_INFO, null);
		// A missing or empty stored value gives null rather than an empty list, so callers must
		// check for null.
		if (!TextUtils.isEmpty(value)) {
			return GsonUtil
					.parseList(value, UpLoadDataForEquipmentContentBody.class);
		} else {
			return null;
		}
	}

	/**
	 * 是否允许采集用户数据
	 *
	 * @param enabled
	 *            true-允许
	 */
	public static void enableUserDataCollection(boolean enabled) {
		CollectConfig.getInstance().sharedPreferences.saveBoolean(
				COLLECT_CONFIG, enabled);
	}

	/**
	 * 是否允许采集用户数据
	 *
	 * @return true-允许
	 */
	public static boolean isUserDataCollectionEnabled() {
		// Defaults to true, so collection stays on until enableUserDataCollection(false) has been
		// saved.
		return CollectConfig.getInstance().sharedPreferences.getBoolean(
				COLLECT_CONFIG, true);
	}

	/**
	 * 获取位置采集频率
	 */
	public static int getLocationFrequence(int defValue) {
		return CollectConfig.getInstance().sharedPreferences.getInt(
				LOCATION_FREQUENCE, defValue);
	}
	/**
	 * Writes all four values and then commits once. The hour value is the one
	 * getLocationHourFrequence reads, which defaults to 6.
	 */
	public static void setCollectFrequnce(int locationfreq, int loginfreq,
			int operationfreq, int locationHour) {
		setLocationFrequence(locationfreq);
		setLoginFrequence(loginfreq);
		setOperationFrequence(operationfreq);
		setLocationHourFrequence(locationHour);
		getInstance().sharedPreferences.commit();
	}

	/**
	 * Like setCollectFrequnce, but it stores the update distance instead of the hour frequency and
	 * leaves the saved hour value as it was.
	 */
	public static void setCollectFrequnceNew(int locationfreq, int loginfreq,
											 int operationfreq,int distance){
		setLocationFrequence(locationfreq);
		setLoginFrequence(loginfreq);
		setOperationFrequence(operationfreq);
		setUpdateDistance(distance);
		getInstance().sharedPreferences.commit();
	}

	public static void setLastUploadLocation(long lastTime) {
		setLastLocation(lastTime);

	}

	private static void setLastLocation(long lastTime) {
		CollectConfig.getInstance().sharedPreferences.saveLong(
				LOCATION_UPLOAD_TIME, lastTime);

	}

	/**
	 * Returns the caller's currentTime when no upload time has been saved; for example, passing
	 * 5000 with nothing stored gives back 5000.
	 */
	public static long getLastUploadLocation(long currentTime) {
		return CollectConfig.getInstance().sharedPreferences.getLong(
				LOCATION_UPLOAD_TIME, currentTime);
	}

	private static void setLocationFrequence(int frequence) {
		CollectConfig.getInstance().sharedPreferences.putInt(
				LOCATION_FREQUENCE, frequence);

	}
	/**
	 * 获取登录 采集频率
	 *
	 *
	 */
	protected static int getLoginFrequence(int defValue) {
		return CollectConfig.getInstance().sharedPreferences.getInt(
				LOGIN_FREQUENCE, defValue);
	}

	private static void setLoginFrequence(int frequence) {
		CollectConfig.getInstance().sharedPreferences.putInt(
				LOGIN_FREQUENCE, frequence);

	}
	/**
	 * 获取业务操作 采集频率
	 *
	 *
	 */
	protected static int getOperationFrequence(int defValue) {
		return CollectConfig.getInstance().sharedPreferences.getInt(
				OPERATION_FREQUENCE, defValue);
	}

	private static void setOperationFrequence(int frequence) {
		CollectConfig.getInstance().sharedPreferences.putInt(
				OPERATION_FREQUENCE, frequence);

	}
	public static int getLocationHourFrequence() {
		return CollectConfig.getInstance().sharedPreferences.getInt(
				LOCATION_HOUR_FREQUENCE, 6);
	}

	private static void setLocationHourFrequence(int frequence) {
		CollectConfig.getInstance().sharedPreferences.putInt(
				LOCATION_HOUR_FREQUENCE, frequence);

	}

	/**
	 * Unlike the other accessors, this is an instance method, and it reads any key from the same
	 * preferences file.
	 */
	public String getString(String key, String defvalue) {
		return sharedPreferences.getString(key, defvalue);
	}

	/**
	 * Uses putInt only; inside setCollectFrequnceNew, the commit that follows this call writes it
	 * out.
	 */
	public static void setUpdateDistance(int updateDistance){
		CollectConfig.getInstance().sharedPreferences.putInt(
				UPDATE_DISTANCE, updateDistance);
	};
	public static int getUpdateDistance(int defUpdateDistance){
		return CollectConfig.getInstance().sharedPreferences.getInt(
				UPDATE_DISTANCE, defUpdateDistance);
	};
}
