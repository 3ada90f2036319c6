/*
 * Builds service endpoint URLs by looking up a base address by key in AddressConfig and appending
 * a fixed service path. Each call reads the address again, so a changed configuration takes effect
 * on the next call. No separator is inserted between base and path, so the stored base must
 * already end where the path can follow.
 */
package com.jh.settingcomponent.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtil {
	//POST图片，读取文件的超时:30000ms
	public static final int POST_PHOTO_READ_TIME = 30000;
    
	public static String GetUserExInfoAddress(){
    	return GetPIPAddress()+"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/GetUserExInfo";
    }
	public static String UpDateUserExInfoAddress(){
    	return GetPIPAddress()+"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/AddUserExInfo";
    }
  //获取PIP服务地址
    public static String GetPIPAddress(){
    	// Returns whatever AddressConfig holds under this key; every PIP-based URL in this class
    	// starts from this value.
    	return AddressConfig.getInstance().getAddress("PIPAddress");
    }
    
  //获取News服务地址
    public static String getURL_BASE(){
	    return AddressConfig.getInstance().getAddress("NewsAddress");
    }
    
  //获取CBC服务地址
    public static String getURL_CBC(){
	    return AddressConfig.getInstance().getAddress("CBCAddress");
    }
	//获取EBC服务地址
	public static String GetEBCAddress(){
		return AddressConfig.getInstance().getAddress("EBCAddress");
	}
	//上传userInfo
	
	public static String UpDateUserOrgInfoAddress(){
		// Yields the same URL as URL_UPDATE_Employee_USER_INFO.
		return GetEBCAddress()+"Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/UpdateEmployeeInfo";
	}
	
	public static String GETUSERLOCATIONPICK(){
		
    	return GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetAttrInfoByAppId";
    }
	
	public static String CHECKINLOCATION(){
		
    	return GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/AddUserAttrInfo";
    }
	
	public static String GETUSERLOCATION(){
		
    	return GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetUserAttrInfoById";
    }

	public static String URL_UPDATE_Employee_USER_INFO(){
		return GetEBCAddress() + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/UpdateEmployeeInfo";
	}

	public static String URL_UPDATE_USER_INFO(){
		return getURL_CBC() + "Pelmedor.AMP.CBC.SV.UserSV.svc/UpdateUserInfoByID";
	}

	public static String URL_MANAGE_POST_USER_PHOTO_FILESERVICE(){
		return getURL_BASE() + "Pelmedor.AMP.News.SV.UserManagerSV.svc/IUserManager/SetUserPhoto";
	}

	public static String URL_QUERY_APPUSER_INFO(){
		return getURL_BASE() + "Pelmedor.AMP.News.SV.UserQuerySV.svc/IUserQuery/QueryAppUserInfo";
	}
}
