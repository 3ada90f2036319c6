/*
 * Bean describing one error log entry: application id and version, device, error time and type,
 * message, user, operating system type and version, and run environment. Each getter and setter
 * reads or assigns its field directly, with no checks, so object fields stay null until set.
 */
package com.jh.log.task.model;

import java.util.Date;

/**
 * 日志对象模型
 */
public class LogModel {

	/**
	 * 应用ID
	 */
	private String AppId;

	/**
	 * 应用版本
	 */
	private String AppVersion;

	/**
	 * 终端设备信息
	 */
	private String DeviceInfo;

	/**
	 * 错误发生时间
	 */
	private Date ErrorTime;

	/**
	 * 错误类型
	 */
	private String ErrorType;

	/**
	 * 错误信息
	 */
	private String Message;

	/**
	 * 当前用户ID
	 */
	private String UserId;

	/**
	 * 操作系统类型
	 */
	private int OSType;

	/**
	 * 操作系统版本
	 */
	private String OSVersion;
	
	/**
	 * 运行环境
	 */
	private String RunEnvir;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public String getDeviceInfo() {
		return DeviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		DeviceInfo = deviceInfo;
	}

	public Date getErrorTime() {
		return ErrorTime;
	}

	/**
	 * Keeps the given Date reference rather than a copy, so later changes to that Date object show
	 * through getErrorTime.
	 */
	public void setErrorTime(Date errorTime) {
		ErrorTime = errorTime;
	}

	public String getErrorType() {
		return ErrorType;
	}

	public void setErrorType(String errorType) {
		ErrorType = errorType;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * OSType is a primitive int, so an unset value reads as 0, not null.
	 */
	public int getOSType() {
		return OSType;
	}

	public void setOSType(int oSType) {
		OSType = oSType;
	}

	public String getOSVersion() {
		return OSVersion;
	}

	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}

	public String getRunEnvir() {
		return RunEnvir;
	}

	public void setRunEnvir(String runEnvir) {
		RunEnvir = runEnvir;
	}


}
