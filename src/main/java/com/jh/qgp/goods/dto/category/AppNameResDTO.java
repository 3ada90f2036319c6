/*
 * Pairs an app name, icon and id for display; the only constructor sets name and id, so AppIcon
 * stays null until setAppIcon is called.
 */
package com.jh.qgp.goods.dto.category;

import java.io.Serializable;

public class AppNameResDTO implements Serializable {
    private String AppName;
    private String AppIcon;
    private String AppId;
    
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getAppIcon() {
		return AppIcon;
	}
	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
    
    /**
     * Declaring this constructor removes Java's default no-argument one.
     */
    public AppNameResDTO(String AppName, String AppId) {
        this.AppName = AppName;
        this.AppId = AppId;
    }
}
