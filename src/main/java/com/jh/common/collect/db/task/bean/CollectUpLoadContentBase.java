package com.jh.common.collect.db.task.bean;

/**
 * Common fields of each upload entry, used by the app, equipment, location and login bodies; msgid
 * has a setter but no getter.
 */
public class CollectUpLoadContentBase {
	private String realuserid;
	private String appid;
	private String sessionid;
	private String recoredtime;
	private String userid;
	private String msgid;

	public String getRealuserid() {
		return realuserid;
	}

	public void setRealuserid(String realuserid) {
		this.realuserid = realuserid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getRecoredtime() {
		return recoredtime;
	}

	public void setRecoredtime(String recoredtime) {
		this.recoredtime = recoredtime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
}
