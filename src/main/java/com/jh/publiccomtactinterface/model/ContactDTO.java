/*
 * Describes one contact as a serializable, cloneable bean: id, name, icon path, sex, scene, circle
 * position, distance and coordinates, plus deprecated fields. Several accessors are named
 * differently from their fields, so callers reach userId, userName, userIconPath and sceneId
 * through getUserid, getName, getUrl and getSceneType. Identity is the userId alone: equals and
 * hashCode both ignore every other field.
 */
package com.jh.publiccomtactinterface.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 *  联系人对应DTO
 */
public class ContactDTO implements Serializable, Cloneable {

	/**
	 * Kept fixed so serialized contacts can still be read after compatible field changes.
	 */
	private static final long serialVersionUID = 2836210118080217304L;
	private String userId;// userid
	private String userName;// 姓名
	private String userIconPath;// 头像路径

	private String sex;// 性别
	@Deprecated
	private boolean isNormal;// 是否是常用联系人
	private String msgId;// 最后一条聊天记录id
	private int distance; // 距离

	@Deprecated
	private String userAccount; // 用户的账号
	private String realScenceType;
	@Deprecated
	private String location;

	private String displayName;
	/**
	 * Defaults to an empty string, so getSortLetters returns "" rather than null until set.
	 */
	private String sortLetters = ""; // 显示数据拼音的首字母
	private String sceneId;// 场景类型

	private String sceneName; // 场景名称
	private String position;// 用户所在的圈子号

	/**
	 * Stored as float, which keeps about seven significant digits; near 116 degrees the step
	 * between representable values is about 0.0000076.
	 */
	private float longitude;// 经度
	private float latitude;// 纬度
	private String toADUserId;

	public String getRealScenceType() {
		return realScenceType;
	}

	public void setRealScenceType(String realScenceType) {
		this.realScenceType = realScenceType;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	private String userAppId;// 用户的orgId

	public String getUserid() {
		return userId;
	}

	public void setUserid(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return userName;
	}

	public void setName(String userName) {
		this.userName = userName;
	}

	public String getUrl() {
		return userIconPath;
	}

	public void setUrl(String userIconPath) {
		this.userIconPath = userIconPath;
	}

	public boolean isNormal() {
		return isNormal;
	}

	public void setNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * The sceneType accessors read and write the sceneId field; no field is named sceneType.
	 */
	public String getSceneType() {
		return sceneId;
	}

	public void setSceneType(String sceneType) {
		this.sceneId = sceneType;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public String getUserAppId() {
		return userAppId;
	}

	public void setUserAppId(String userAppId) {
		this.userAppId = userAppId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToADUserId() {
		return toADUserId;
	}

	public void setToADUserId(String toADUserId) {
		this.toADUserId = toADUserId;
	}

	@Override
	public String toString() {
		// Prints only isNormal, userId, userName and userIconPath, leaving every other field out.
		return "ContactDTO [isNormal=" + isNormal + ", userId=" + userId
				+ ", userName=" + userName + ", userIconPath=" + userIconPath
				+ "]";
	}

	@Override
	public boolean equals(Object obj) {
		// hashCode is derived from userId alone, so equal contacts hash alike in a HashSet or
		// HashMap.
		boolean isEqual = false;
		if (obj instanceof ContactDTO) {
			ContactDTO contactDTO = (ContactDTO) obj;
			// A null or empty userId on this contact makes it unequal to everything, itself
			// included. Otherwise two contacts with userId "u7" are equal even if their names or
			// icons differ.
			if (!TextUtils.isEmpty(userId)
					&& userId.equals(contactDTO.getUserid())) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// A null userId hashes to 0, the same as an empty string, which keeps hashes consistent
		// with equals.
		return userId == null ? 0 : userId.hashCode();
	}

	@Override
	public ContactDTO clone() throws CloneNotSupportedException {
		ContactDTO object = null;
		object = (ContactDTO) super.clone();
		return object;
	}

}
