/*
 * Serializable bean for the result of an update check. It carries a package id, new version,
 * description, download and patch links, package size, old and new MD5 values, a status code and
 * an is-valid value. It also defines the three status codes INVALID, NORMAL and FORCEUPDATE, which
 * AppManager writes to JHApplication.UpdateFlag and compares against it.
 */
package com.jh.common.bean;

import java.io.Serializable;

public class UpdateReponse extends ReturnInfo implements Serializable {

    /**
     * Fixed id, so stored instances stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = -2897935276153493016L;

    //app invalid code
    public static final int INVALID = 0;

    // app normal code
    public static final int NORMAL = 1;

    // app force update code
    public static final int FORCEUPDATE = 2;

    private String AppPackageId;

    //新的APK下载地址
    private String DownLoadUrl;


    // app 更新和描述
    private String Description;

    // 版本号
    private String NewVersion;

    // apk包的大小,android
    private long PackageSize;

    /**
     * Defaults to 1 when never set, the same number as the NORMAL code.
     */
    private int IsValidApp = 1;
    
    //旧新MD5码
    public String OldAppMd5;
    /**
     * The MD5 fields and the patch link are public, so they can also be read or written without
     * the accessors below.
     */
    public String NewAppMd5;
    //如果有补丁下载地址则获取
    public String PatchDownLoadUrl;
    

    private String StatusCode;
    
	public String getStatusCode() {
		return StatusCode;
	}
	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
	public String getAppPackageId() {
		return AppPackageId;
	}
	public void setAppPackageId(String appPackageId) {
		AppPackageId = appPackageId;
	}

	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getDownLoadUrl() {
		return DownLoadUrl;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		DownLoadUrl = downLoadUrl;
	}
	public String getNewVersion() {
		return NewVersion;
	}
	public void setNewVersion(String newVersion) {
		NewVersion = newVersion;
	}
	public long getPackageSize() {
		return PackageSize;
	}
	public void setPackageSize(long packageSize) {
		PackageSize = packageSize;
	}
    /**
     * Returns the serialization id as a plain getter; calling it has no effect on serialization.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    /**
     * @return the isValidApp
     */
    public int getIsValidApp() {
        return IsValidApp;
    }
    /**
     * @param isValidApp the isValidApp to set
     */
    public void setIsValidApp(int isValidApp) {
        IsValidApp = isValidApp;
    }
	public String getNewAppMd5() {
		return NewAppMd5;
	}
	public void setNewAppMd5(String newAppMd5) {
		NewAppMd5 = newAppMd5;
	}
	public String getOldAppMd5() {
		return OldAppMd5;
	}
	public void setOldAppMd5(String oldAppMd5) {
		OldAppMd5 = oldAppMd5;
	}
	public String getPatchDownLoadUrl() {
		return PatchDownLoadUrl;
	}
	public void setPatchDownLoadUrl(String patchDownLoadUrl) {
		PatchDownLoadUrl = patchDownLoadUrl;
	}
}
