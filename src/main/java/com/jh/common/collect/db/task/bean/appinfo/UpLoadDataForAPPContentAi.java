package com.jh.common.collect.db.task.bean.appinfo;

/**
 * Three app details per entry, each a plain string; nothing here checks or fills them.
 */
public class UpLoadDataForAPPContentAi {
	private String appversion;
	private String appsource;
	private String appcomlibversion;

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public String getAppsource() {
		return appsource;
	}

	public void setAppsource(String appsource) {
		this.appsource = appsource;
	}

	public String getAppcomlibversion() {
		return appcomlibversion;
	}

	public void setAppcomlibversion(String appcomlibversion) {
		this.appcomlibversion = appcomlibversion;
	}
}
