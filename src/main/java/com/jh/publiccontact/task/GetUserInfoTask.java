/*
 * Fetches the profile for a user ID and builds a visitor ContactDTO from it. The raw response is
 * cached in AdvertiseSetting, and the current user gets a "had" tag so later runs skip the
 * request. success parses either the fresh response or the cached one, so it builds a contact even
 * when doTask made no call.
 */
package com.jh.publiccontact.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

public class GetUserInfoTask extends BaseTask {

	private AdvertiseSetting setting = AdvertiseSetting.getInstance();

	private String userId;
	private String request;
	private ICallBack<ContactDTO> callBack;
	private ContactDTO contact;

	public GetUserInfoTask(String userId, ICallBack<ContactDTO> callBack) {
		this.userId = userId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// The request is skipped when the current user is already tagged or no user ID was given;
		// success then works from the cached response.
		if (setting.getVisitorTag(ContextDTO.getCurrentUserId()).equalsIgnoreCase("had")
				|| TextUtils.isEmpty(userId)) {
			System.out.println("qa task has  done >>>>>>>>>>>>>>>>><<<<<doTask()");
		} else {
			task();
			System.out.println("qa task>>>>>>>>>>>>>>>>><<<<<doTask()");
		}
	}

	private void task() {
		try {
			if(TextUtils.isEmpty(this.userId)){
				throw new JHException("Network_requests_userId_is_empty");
			}
			JHHttpClient client = ContextDTO.getWebClient();
			// Uses a 10-second connect timeout with one retry.
			client.setConnectTimeout(10000);
			client.setRetryTimes(1);
			String json = "{\"userId\":\"" + this.userId + "\"}";
			request = client.request(HttpUtils.getSingleUserInfoURL(), json);
			 // A null response fails the task and leaves the tag unset, so the next run requests
			 // again.
			 if(request ==null){
			 	throw new JHException();
			 }
			 // 缓存起来
			 setting.setContactInfo(request);
			 setting.setVisitorTag(ContextDTO.getCurrentUserId(), "had");
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void success() {
		// request is null whenever doTask skipped the call; the cache read here is a single entry
		// that is not keyed by user ID.
		if (request == null) {
			request = setting.getContactInfo();
		}
		ResUserInfo resUserInfo = GsonUtil.parseMessage(request, ResUserInfo.class);
		if(resUserInfo != null){
			contact = new ContactDTO();
			String name = resUserInfo.Name;
			// An empty name is replaced by a fixed fallback label.
			if(TextUtils.isEmpty(name)){
				name = "手机网友";
			}
			contact.setName(name);
			contact.setUrl(resUserInfo.HeadIcon);
			// The user ID comes from the task, not from the response.
			contact.setUserid(this.userId);
			// 访客的场景类型
			contact.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");

			String appId = AppSystem.getInstance().getAppId();
			contact.setUserAppId(appId);
		}
		if (callBack != null){
			callBack.success(contact);
		}
	}


	/**
	 * Parse target for the profile response; only Name and HeadIcon are read from it.
	 */
	class ResUserInfo {
		String Name;
		String HeadIcon;
	}

	@Override
	public void fail(String message) {
		if (callBack != null) {
			callBack.fail(null);
		}
	}
}
