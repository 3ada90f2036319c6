package com.jh.qgp.dto.share;

/**
 * What to share: the business object (BizId, BizName) of ShareType in the app.
 */
public class ShareReqMainDTO {
	/**
	 * App that the shared object belongs to.
	 */
	private String AppId;
	private String BizId;
	private String BizName;
	/**
	 * Kind of the business object named by BizId and BizName.
	 */
	private int ShareType;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getBizId() {
		return BizId;
	}

	public void setBizId(String bizId) {
		this.BizId = bizId;
	}

	public String getBizName() {
		return BizName;
	}

	public void setBizName(String bizName) {
		this.BizName = bizName;
	}

	public int getShareType() {
		return ShareType;
	}

	public void setShareType(int shareType) {
		this.ShareType = shareType;
	}
}
