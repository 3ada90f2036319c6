package com.jh.qgp.goods.dto.category;

import java.io.Serializable;

/**
 * A shop (app) that goods of a list belong to.
 */
public class AppNameResNewDTO implements Serializable {
	private String AppName;
	private String AppIcon;
	private String AppId;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public String getAppIcon() {
		return AppIcon;
	}

	public void setAppIcon(String appIcon) {
		this.AppIcon = appIcon;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	/**
	 * Fixed so that serialized shops still read back after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Empty constructor; the fields are set afterwards through the setters.
	 */
	public AppNameResNewDTO() {
	}

	/**
	 * The parameters shadow the fields of the same name, hence the this prefix.
	 */
	public AppNameResNewDTO(String AppName, String AppIcon, String AppId) {
		this.AppName = AppName;
		this.AppIcon = AppIcon;
		this.AppId = AppId;
	}
}
