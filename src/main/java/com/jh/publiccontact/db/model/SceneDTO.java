/*
 * Serializable value object for one scene row: Id carries the scene type and Name the scene name,
 * reached through the sceneType and sceneName accessors. Identity rests on that type alone, so
 * equals and hashCode match scenes by type in sets and lists.
 */
package com.jh.publiccontact.db.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class SceneDTO implements Serializable {
	private static final long serialVersionUID = 2332002479388517139L;
	private String Id;// 类型ID';
	private String Name;// 类型名称';
	private String Icon;// 头像;
	private boolean isRead;
	private String appId;//所属appId
	private boolean hasGetUserHead;//是否已经获取用户头像，避免重复获取
	private Date topTime;
	private boolean isTop;

	public String getSceneType() {
		return Id;
	}

	public void setSceneType(String sceneType) {
		Id = sceneType;
	}

	public String getSceneName() {
		return Name;
	}

	public void setSceneName(String sceneName) {
		Name = sceneName;
	}

	public boolean isHasGetUserHead() {
		return hasGetUserHead;
	}

	public void setHasGetUserHead(boolean hasGetUserHead) {
		this.hasGetUserHead = hasGetUserHead;
	}

	public Date getTopTime() {
		return topTime;
	}

	public void setTopTime(Date topTime) {
		this.topTime = topTime;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SceneDTO) {
			SceneDTO sceneDTO = (SceneDTO) o;
			// Equality needs a non-empty Id on this object; with a null or empty Id the method
			// returns false even when an object is compared with itself.
			if (!TextUtils.isEmpty(Id) && Id.equals(sceneDTO.Id) )
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Equal objects share the same non-empty Id, so they get the same hash; a null Id maps to
		// 0.
		return Id == null ? 0 : Id.hashCode();
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
}
