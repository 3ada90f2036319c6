/*
 * Requests the user's organization context from a service under the EBCAddress base address and
 * stores the result. The static orgLogin chooses the request: when the activity entry of
 * assets/appId.xml names a class that loads, it posts an OrgLoginDTO built from the saved iwcode
 * and login account to the SynQuerySV endpoint. When the entry is empty or the class is not found,
 * it posts a LoginCompanyBean with app id and login user id to the OrganizationQuerySV endpoint.
 * The private orgLogin sends the request on the calling thread, and success then stores the
 * context or marks an organization error.
 */
package com.jh.common.login;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.LoginReturnInfoDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publicInterfaces.IAfterStartpageInterface;
import com.jh.userinfo.GetEmployeeInfo;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;

public class OrgLogin {

	private String strFail="请求组织信息失败";
	
	public static void orgLogin(ContextDTO.ReturnInfo contextDTO) {
		OrgLogin login = new OrgLogin();
		// Reading the activity entry here decides which request type is built below.
		String activity=AppSystem.getInstance().readXMLFromAssets("appId.xml","activity");
		if(TextUtils.isEmpty(activity)){
			String requestUrl = AddressConfig.getInstance().getAddress(
					"EBCAddress");
			requestUrl += "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/OrgLogin";
			LoginCompanyBean loginCompanyBean = new LoginCompanyBean(AppSystem.getInstance().getAppId(),
					contextDTO.getContextDTO().getLoginUserID(),
					contextDTO.getContextDTO());
			login.orgLogin(requestUrl, loginCompanyBean, null);	
		}else{
			try {
				Class<IAfterStartpageInterface> cla=(Class<IAfterStartpageInterface>) Class.forName(activity);
				if (null != cla) {
					// CpLUS 只需要登录
					String requestUrl = AddressConfig.getInstance().getAddress(
							"EBCAddress");
					requestUrl += "Pelmedor.AMP.EBC.SV.SynQuerySV.svc/OrgLogin";
					CPlusLoginResultSharePreference cPlusLoginResultSharePreference =CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());
					String iwcode = cPlusLoginResultSharePreference.getIwcode();
					CPlusSharePreference cPlusSharePreference =CPlusSharePreference.getInstance(AppSystem.getInstance().getContext());
					String account = cPlusSharePreference.getLoginAccount();
					LoginOrgBean bean = new LoginOrgBean(iwcode,
							account, contextDTO.getContextDTO());
					OrgLoginDTO loginDTO = new OrgLoginDTO();
					loginDTO.setOrgLoginDTO(bean);
					login.orgLogin(requestUrl, loginDTO, null);
				}else{
					String requestUrl = AddressConfig.getInstance().getAddress(
							"EBCAddress");
					requestUrl += "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/OrgLogin";
					LoginCompanyBean loginCompanyBean = new LoginCompanyBean(AppSystem.getInstance().getAppId(),
							contextDTO.getContextDTO().getLoginUserID(),
							contextDTO.getContextDTO());
					login.orgLogin(requestUrl, loginCompanyBean, null);	
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				String requestUrl = AddressConfig.getInstance().getAddress(
						"EBCAddress");
				requestUrl += "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/OrgLogin";
				LoginCompanyBean loginCompanyBean = new LoginCompanyBean(AppSystem.getInstance().getAppId(),
						contextDTO.getContextDTO().getLoginUserID(),
						contextDTO.getContextDTO());
				login.orgLogin(requestUrl, loginCompanyBean, null);	
			}
		}
	}
	
	/**
	 * Records the last login type as orglogin first, then posts with retry count 1 and 5000 ms
	 * connect and read timeouts.
	 */
	private void orgLogin(String url, Object obj, OrgLoginCallBack callBack) {
		SharedPreferencesUtil.getInstance().getOrgloginState();

		LoginReturnInfoDTO loginResult;
		
		try {
			ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
			JHHttpClient client = new JHHttpClient();
			client.setRetryTimes(1);
			client.setConnectTimeout(5000); 
			client.setReadTimeout(5000);
			String result = client.request(url, GsonUtil.format(obj));
			loginResult = GsonUtil.parseMessage(result, LoginReturnInfoDTO.class);
			
		} catch (GsonUtil.JSONException e) {
			SharedPreferencesUtil.getInstance().saveOrgloginState(false);
			try {
				ContextDTO.setOrgErrorContext();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			throw new JHException(strFail);
		}
		// 请求组织信息成功
		success(loginResult, callBack);
	
	}
	
	private void success(LoginReturnInfoDTO loginResult, OrgLoginCallBack callBack) {
		// Accepted only when the result is non-null, flagged successful, carries a context and has
		// an employee id different from the literal compared here. Anything else sets the error
		// context and hands the not-a-member message to the callback.
		if (loginResult != null && loginResult.isIsSuccess()
				&& loginResult.getContextDTO() != null
				&& !loginResult.getContextDTO().getEmployeeId()
						.equals("00000000-0000-0000-0000-000000000000")) {
			// A JSON error in this block is only logged and is still reported as success; an
			// encoding error passes strFail to the callback and then throws.
			try {
				// 设置下载的组织信息
				ContextDTO.setOrgContext(GsonUtil.format(loginResult));
				// 获取员工信息
				GetEmployeeInfo.getInstance().getEmployeeInfo();
			} catch (GsonUtil.JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				if (callBack != null) {
					callBack.success(strFail);
				}
				e.printStackTrace();
				throw new JHException(strFail);
			}

			if (callBack != null) {
				callBack.success("成功");
			}
		} else {
			try {
				ContextDTO.setOrgErrorContext();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (callBack != null) {
				callBack.success("您不是该组织的用户");
			}
		}
	}
}
