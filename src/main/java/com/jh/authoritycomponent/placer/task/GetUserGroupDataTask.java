/*
 * Background task that asks the SNS group query service which app groups the current user belongs
 * to and hands the result to one callback. getAuthoritys builds and sends the request, keeping any
 * exception in error rather than throwing it. doTask then rethrows that error as a JHException.
 * The success hook saves the groups and an obtained flag through OrgAuthPreferencesManger before
 * calling onSucess. The fail hook saves the flag as false and then calls onFail.
 */
package com.jh.authoritycomponent.placer.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.authoritycomponent.placer.dto.GetUserGroupDataRes;
import com.jh.authoritycomponent.placer.dto.QureyUserGroupReq;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.callback.IGetUserGroupDataCallback;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.List;

public class GetUserGroupDataTask extends BaseTask{

	/**
	 * Passed to the client's setConnectTimeout below.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final String URL = AddressConfig.getInstance().getAddress(
			"SNSAddress")
			+ "Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetExistTypesOfUser";
	private Context context;
	private int apptype;
	private String orgId;
	private String orgCreatorId;
	private IGetUserGroupDataCallback<ReturnAppGroupDTO> callback;
	/**
	 * Filled by doTask and read later in success.
	 */
	private List<ReturnAppGroupDTO> groupIds;
	private Exception error;
	
	public GetUserGroupDataTask(int apptype,String orgId,String orgCreatorId){
		this.apptype = apptype;
		this.orgId = orgId;
		this.orgCreatorId = orgCreatorId;
		context = AppSystem.getInstance().getContext();
	}
	
	
	public <T> void setCallback(IGetUserGroupDataCallback<ReturnAppGroupDTO> callback) {
		this.callback = callback;
	}


	@Override
	public void doTask() throws JHException {
		// Reset so that rerunning the same task cannot rethrow an earlier error.
		error = null;
		getAuthoritys(apptype,orgId);
		if (error != null) {
			throw new JHException(error.getMessage());
		}
	
	}
	
	private void getAuthoritys(int apptype, String orgId) {
		try {
			// apptype 0 sends the login user's id; any other type sends orgId unless it is null or
			// the same default id PlacerAuthority reads from preferences, in which case no org id
			// is set.
			String orgIds = null;
			if (apptype == 0)// 个人
			{
				orgIds = ILoginService.getIntance().getLoginUserId();
			} else {
				if (orgId != null
						&& !orgId.equals("00000000-0000-0000-0000-000000000000")) {
					orgIds = orgId;
				}else{
					orgIds = null;
				}
			}

			JHHttpClient client = ContextDTO.getWebClient();
			client.setConnectTimeout(CONNECT_TIMEOUT);
			client.setRetryTimes(1);
			QureyUserGroupReq groupQuery = new QureyUserGroupReq();
			groupQuery.setAppId(AppSystem.getInstance().getAppId());
			// This call can throw ContextDTO.UnInitiateException, which is caught below.
			groupQuery.setUserId(ContextDTO.getCurrentUserIdWithEx());
			if (!TextUtils.isEmpty(orgIds)) {
				groupQuery.setOrgId(orgIds);
			}

			String result = client.request(URL,
					GsonUtil.format(groupQuery));
			GetUserGroupDataRes res = GsonUtil.parseMessage(result,
					GetUserGroupDataRes.class);
			// A null parse result leaves groupIds as it was, null on a first run, which success
			// then treats as no groups.
			if (res != null) {
				groupIds = res.getContent();

			}
		} catch (GsonUtil.JSONException e) {
			e.printStackTrace();
			error = e;
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			error = e;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
	}
	
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		// Saving false makes PlacerAuthority.getAuthority start a new fetch the next time it runs
		// with a network connection.
		OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(context, false);
		if(callback != null){
			callback.onFail();
		}
	}
	
	@Override
	public void success() {
		super.success();
		// An empty list is stored as null, so an empty response and a missing one are saved the
		// same way.
		OrgAuthPreferencesManger.getInstances().saveOrgAuth(context, groupIds!=null&&groupIds.size()>0?groupIds:null);
		OrgAuthPreferencesManger.getInstances().saveOrgAuthObtain(context, true);
		if(callback != null){
			callback.onSucess(groupIds);
		}
	}
}
