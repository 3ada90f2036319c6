package com.jh.settingcomponent.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Builds service URLs by joining an address from AddressConfig with a fixed endpoint path.
 */
public class HttpUtil {
	//POST图片，读取文件的超时:30000ms
	public static final int POST_PHOTO_READ_TIME = 30000;
    
	public static String GetUserExInfoAddress(){
    	String address= GetPIPAddress()+"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/GetUserExInfo";
    	return address;
    }
	public static String UpDateUserExInfoAddress(){
    	String address= GetPIPAddress()+"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/AddUserExInfo";
    	return address;
    }
  //获取PIP服务地址
    public static String GetPIPAddress(){
    	// The configured address must end with a separator, because endpoint paths are added
    	// straight onto it.
    	String address= AddressConfig.getInstance().getAddress("PIPAddress");
    	return address;
    }
    
  //获取News服务地址
    public static String getURL_BASE(){
	    String address = AddressConfig.getInstance().getAddress("NewsAddress");
	    return address;
    }
    
  //获取CBC服务地址
    public static String getURL_CBC(){
	    String address = AddressConfig.getInstance().getAddress("CBCAddress");
	    return address;
    }
	//获取EBC服务地址
	public static String GetEBCAddress(){
		String address= AddressConfig.getInstance().getAddress("EBCAddress");
		return address;
	}
	//上传userInfo
	
	public static String UpDateUserOrgInfoAddress(){
		// This returns the same URL as URL_UPDATE_Employee_USER_INFO.
		String address= GetEBCAddress()+"Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/UpdateEmployeeInfo";
		return address;
	}
	
	public static String GETUSERLOCATIONPICK(){
		
    	String address= GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetAttrInfoByAppId";
    	return address;
    }
	
	public static String CHECKINLOCATION(){
		
    	String address= GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/AddUserAttrInfo";
    	return address;
    }
	
	public static String GETUSERLOCATION(){
		
    	String address= GetPIPAddress()+"Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetUserAttrInfoById";
    	return address;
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
