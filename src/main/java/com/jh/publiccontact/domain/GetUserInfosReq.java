package com.jh.publiccontact.domain;

/**
 * Request holding an app id and a scene id. Both stay null until set.
 */
public class GetUserInfosReq {
	private String appId;
	private String sceneId;
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @param appId the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * @return the sceneType
	 */
	public String getSceneType() {
		// The scene-type accessors read and write the sceneId field. No separate sceneType field
		// exists.
		return sceneId;
	}
	/**
	 * @param sceneType the sceneType to set
	 */
	public void setSceneType(String sceneType) {
		// Stores the value in sceneId, so getSceneType returns exactly what was passed here.
		this.sceneId = sceneType;
	}
	
	
}
