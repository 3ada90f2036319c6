/*
 * Builds endpoint URLs for the server's services by joining a base address from AddressConfig,
 * read either by a named key or by a dedicated getter, with a fixed service and method path.
 * Nothing is cached, so each call reflects the configuration at that moment. getLoginAddress alone
 * chooses between two login endpoints, depending on its flag, a value read from an assets file and
 * whether a class of that name can be loaded.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.publicInterfaces.IAfterStartpageInterface;

public class PublicUrls {
	
	public static String packageAddress = "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc";
	
	/**
	 * Used by ChangeUserAccount and ChangeAccountGenAuthCode, which place it between slashes after
	 * the CBC base.
	 */
	public static String packageAddress1 = "Pelmedor.AMP.CBC.SV.UserSV.svc";
	
	public static String packageAddress2 = "Pelmedor.AMP.App.BP.AppManagerBP.svc";
	
	/**
	 * Returns the CBC base; getAddress1 returns the BRC base.
	 */
	public static String getAddress(){
		return AddressConfig.getInstance().getCBCAddress();
	}
	
	public static String getAddress1(){
		return AddressConfig.getInstance().getBRCAddress();
	}
	
	// 查询反馈及回复信息
	public static String GetFeedbackWithReplyInfo() {
		return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/GetFeedbackWithReplyInfo";
	}
		
	// 提交用户反馈
	public static String SubmitAppFeekback() {
		return AddressConfig.getInstance().getFeedBackAddress() + "Pelmedor.AMP.UFM.SV.AppFeedbackSV.svc/SubmitAppFeekback";
	}
	// 提交用户反馈
	public static String CBCSubmitAppFeekback() {
		return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.App.SV.AppFeedbackSV.svc/SubmitAppFeekback";
	}
	/**
	 * 获取账户余额方法
	 * @return
	 */
	public static String GetBalanceByOwnerId(){
		return AddressConfig.getInstance().getFinanceAddress() + "Pelmedor.AMP.Finance.SV.AccountSV.svc/GetBalanceByOwnerId";
	}
	
	/**
	 * 业务调用Behaviour记录方法
	 * @return
	 */
	public static String GetBehaviourFrequency(){
		return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourFrequency";
	}
	
	/**
	 * 业务调用Behaviour记录方法
	 * @return 
	 */
	public static String GetBehaviourFrequencyNew(){
		return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourFrequencyNew";
	}
	
	//公共地址通用方法
	public static String publicDo (){
		// Reads its base through the "ServerAddress" key rather than a dedicated getter.
		return AddressConfig.getInstance().getAddress("ServerAddress") + "Pelmedor.AMP.NLB.SV.LoaddingSV.svc/Do";
	}
	//通过验证码修改密码
	public static String ResetPwdWithAuthCodePhone (){
		// Some paths in this class start with "/" and others do not; every string is concatenated
		// as written, with no separator handling.
		return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ResetPwdWithAuthCodePhone";
	}
	
	//获取用户兴趣标签地址
	public static String GetUserInterestInfoPhone (){
		// The three interest endpoints share the "PIPAddress" base and the UserInterestSV service.
		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/GetUserInterestInfoPhone";
	}
	//提交用户所设置的兴趣地址
	public static String SetUserInterests (){
		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/SetUserInterests";
	}
	// 首次登录
	public static String CheckFirst() {
		return AddressConfig.getInstance().getAddress("PIPAddress") + "Pelmedor.AMP.PIP.SV.UserInterestSV.svc/CheckFirst";
	}

	// 发消息给商家
	public static String SendMesToAppOwner() {
		return AddressConfig.getInstance().getINFOAddress() + "/Pelmedor.AMP.Info.SV.InfoManageSV.svc/SendMesToAppOwner";
	}

	/**
	 * 获取用户已绑定第三方信息
	 * @return
	 */
	public static String GetThirdBind(){
		return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/GetThirdBind";
	}
	
	/**
	 * 解除第三方绑定
	 * @return
	 */
	public static String ThirdUnBind(){
		return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ThirdUnBind";
	}
	
	//修改用户账号
	 public static String ChangeUserAccount(){
	        // Produces the CBC base + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ChangeUserAccount", built
	        // from getAddress and packageAddress1.
	        return getAddress() + "/"+ packageAddress1 +"/ChangeUserAccount";
	    }
		// 更换帐号验证原帐号
	 public static String ChangeAccountGenAuthCode() {
		 return getAddress() + "/"+ packageAddress1+"/ChangeAccountGenAuthCode";
	 }
	// 修改密码
		public static String ChangePwd() {
			return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/ChangePwd";
		}
		// 自动更新
		public static String CheckUpdateApp() {
			// The method is on the AppManagerBP service although the base is the CBC address.
			return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.App.BP.AppManagerBP.svc/CheckUpdateApp";
		}
		// 记录用户登录
		public static String RecordUserLogin() {
			return AddressConfig.getInstance().getBRCAddress() + "/Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/RecordUserLogin";
		}
		// 绑定App
		public static String UserBindApp() {
			return AddressConfig.getInstance().getAPPAddress() + "Pelmedor.AMP.App.BP.UserAppBP.svc/UserBindApp";
		}
		//绑定邮箱账号
		public static String BindEmailAccount(){
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/BindEmailAccount";
		}
		//邮箱找回密码
		public static String EmailResetPwdGenAuth(){
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailResetPwdGenAuth";
		}
		//验证码注册/修改密码
		public static String EmailPhoneRegister(){
			// The final segment sent is EmailPhoneRegisterNew, not this method's name.
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/EmailPhoneRegisterNew";
		}
		//绑定手机账号
		public static String BindPhoneAccount(){
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/BindPhoneAccount";
		}
		//注册生成验证码
		public static String NewAccountGenAuthCode(){
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/NewAccountGenAuthCode";
		}
		public static String GetSMSRegisterChangePwdUser(){
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.UserSV.svc/GetSMSRegisterChangePwdUser";
		}
		// 获取应用所有者类型
		public static String GetAppOwnerType() {
			return AddressConfig.getInstance().getAddress("FaceShareUrl") + "Pelmedor.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType";
		}
		// 获取组织信息
		public static String GetOrgInfoNewBySubId() {
			return AddressConfig.getInstance().getCBCAddress() + "Pelmedor.AMP.CBC.SV.OrganizationSV.svc/GetOrgInfoNewBySubId";
		}
		// 获得组织基本信息
		public static String GetOrgBaseInfoByOrgId() {
			return AddressConfig.getInstance().getAddress("EBCAddress") + "/Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgBaseInfoByOrgId";
		}
		// 获得组织扩展信息
		public static String GetOrgForeignInfoById() {
			return AddressConfig.getInstance().getAddress("EBCAddress") + "/Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgForeignInfoById";
		}
		// 获取验证码
		public static String GetValidateCode() {
			// This and the next two return controller-style routes under the CBC base rather than
			// .svc service paths.
			return AddressConfig.getInstance().getCBCAddress() + "/Register/GetValidateCode";
		}
		
		// 找回密码获取验证码
		public static String GetValidateCodePwd() {
			return AddressConfig.getInstance().getCBCAddress() + "/RetrievePwd/GetValidateCode";
		}
		// 激活
		public static String GetValidateCodeActivation() {
			return AddressConfig.getInstance().getCBCAddress() + "/Register/GetValidateCodePhone";
		}
		
		// 注册生成验证码(带图片验证码)
		public static String NewAccountGenAuthCodePhoneWithPic() {
			return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/NewAccountGenAuthCodePhoneWithPic";
		}
		//注册获取验证码第二步 RegisterWithAuthCode
		public static String RegisterWithAuthCode() {
			return AddressConfig.getInstance().getCBCAddress() + "/Pelmedor.AMP.CBC.SV.UserSV.svc/RegisterWithAuthCode";
		}
		/*个人中心距离接口*/
		public static String GetBehaviourDistance(){
			return AddressConfig.getInstance().getBRCAddress() + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourDistance";
		}
		/**
		 * 生成发送给H5的登录地址
		 * @param alwaysUserLogin 为true时直接返回UserLogin地址
		 * @return
		 */
		public static String getLoginAddress(boolean alwaysUserLogin){
			String userLoginURL = "";
			if(alwaysUserLogin){
				userLoginURL = AddressConfig.getInstance().getAddress("LoginBind") +  "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLogin";
			}else{
				// Reads the "activity" value from the assets file appId.xml; an empty value
				// selects UserLogin.
				String activity = AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity");
				if(TextUtils.isEmpty(activity)){
					userLoginURL = AddressConfig.getInstance().getAddress("LoginBind") +  "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLogin";
				}else{
					// The value is treated as a class name: e.g. false with a loadable class
					// yields the "CBCAddress" base plus
					// Pelmedor.AMP.CBC.SV.UserManagerSV.svc/UserLoginFC, while a name
					// Class.forName cannot find prints the exception and yields UserLogin.
					try {
						@SuppressWarnings("unchecked")
						Class<IAfterStartpageInterface> cla = (Class<IAfterStartpageInterface>) Class.forName(activity);
						if(cla != null){
							userLoginURL = AddressConfig.getInstance().getAddress("CBCAddress") +  "Pelmedor.AMP.CBC.SV.UserManagerSV.svc/UserLoginFC";
						}else{
							userLoginURL = AddressConfig.getInstance().getAddress("LoginBind") +  "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLogin";
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						userLoginURL = AddressConfig.getInstance().getAddress("LoginBind") +  "Pelmedor.AMP.App.SV.UserAppSV.svc/UserLogin";
					}
				}
			}
			return userLoginURL;
		}
}
