/*
 * Answers web page requests about the user's login and forwards login and logout changes to the
 * page. onStart parses the request, and dispatchMethods answers it by business type. Each reply is
 * built as a javascript:setUserLoginInfo(...) call string and posted as a WebEvent on
 * EventControler. The object also receives LoginReceiver callbacks, so replies to login events
 * reuse the context, urlTag and businessType left by the latest onStart.
 */
package com.jh.jhwebview.userlogin.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.userlogin.bean.UserInfoResDTO;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.util.GsonUtil;

public class UserLoginInfoManager implements IBusinessDeal, LoginCallback {

	private String resJson;
	/**
	 * Business type of the latest request; getResDTO copies it into every reply, including replies
	 * triggered by login callbacks.
	 */
	private int businessType;
	private WVBusinessDTO req;
	private Context context;
	private static UserLoginInfoManager mInstance = null;
	private String urlTag;

	/**
	 * Lazily creates one shared instance, which registers for events when it is constructed.
	 */
	public static UserLoginInfoManager getInstance() {
		if (mInstance == null) {
			mInstance = new UserLoginInfoManager();
		}
		return mInstance;
	}

	public UserLoginInfoManager() {
		// Registers for EventControler posts and for LoginReceiver login and logout callbacks;
		// onDestory undoes both.
		EventControler.getDefault().register(this);
		LoginReceiver.registerCallBack(context, this);
	}

	@Override
	public void onStart(final Activity context, String strJson, String urlTag) {
		this.context = context;
		this.urlTag = urlTag;
		// An empty request is answered with the parseURLError code, its quoted message and urlTag,
		// in the form setUserLoginInfo(code,"message",tag).
		if (TextUtils.isEmpty(strJson)) {
			resJson = "javascript:setUserLoginInfo("
					+ ResultTypeEnum.parseURLError.getCode()
					+ ","
					+ "\"" + ResultTypeEnum.parseURLError.getMessage() + "\""
					+ ","
					+ urlTag	
					+ ")";
			postEvent(resJson);
		} else {
			// A request that cannot be parsed yields null and is answered with parseDTOError in
			// the same form.
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			if (req == null) {
				resJson = "javascript:setUserLoginInfo("
						+ ResultTypeEnum.parseDTOError.getCode()
						+ ","
						+ "\"" + ResultTypeEnum.parseDTOError.getMessage() + "\""
						+ ","
						+ urlTag 
						+ ")";
				postEvent(resJson);
			} else {
				dispatchMethods();
			}
		}
	}

	/**
	 * 业务分发处理
	 */
	private void dispatchMethods() {
		businessType = req.getBusinessType();
		// Type 1 reports the login state as objInfo "1" or "0" inside the usual ok reply.
		if (businessType == 1) { // 获取登录情况
			ClientBusinessDTO resDTO;
			if (ILoginService.getIntance().isUserLogin()) {// 已经登录
				resDTO = getResDTO("1");
			} else {// 还未登陆
				resDTO = getResDTO("0");
			}
			// The reply is nested: objInfo sits in UserInfoResDTO JSON, which is stored as a
			// string in ClientBusinessDTO's businessJson. That JSON becomes the script call's
			// first argument, with urlTag inserted raw as the second.
			resJson = GsonUtil.format(resDTO);
			resJson = "javascript:setUserLoginInfo(" + resJson +  "," + urlTag + ")";
			postEvent(resJson);
		} else if (businessType == 2) { // 获取登录用户信息
			if (ILoginService.getIntance().isUserLogin()) {// 查看用户是否登陆
				String userid = ILoginService.getIntance().getLoginUserId();
				if (userid != null) {
					// orgId is read from the app's assets and repeated under orgId, changeOrg and
					// curChangeOrg.
					String orgId = AppSystem.getInstance().readXMLFromAssets(
							"appId.xml", "orgId");
					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("userId", ILoginService
							.getIntance().getLoginUserId());
					jsonObject.addProperty("appId", AppSystem.getInstance()
							.getAppId());
					jsonObject.addProperty("sessionId", ContextDTO
							.getCurrentSessionId());
					jsonObject.addProperty("orgId", orgId);
					jsonObject.addProperty("changeOrg", orgId);
					jsonObject.addProperty("curChangeOrg", orgId);
					resJson = GsonUtil.format(getResDTO(jsonObject.toString()));
					resJson = "javascript:setUserLoginInfo(" + resJson + ","
							+ urlTag + ")";
				} else {
					resJson = GsonUtil.format(getResDTO("用户信息获取失败"));
					// If the user is logged in but has no user id, the reply carries the
					// getInfoError code and message in raw form instead of a DTO.
					resJson = "javascript:setUserLoginInfo("
							+ ResultTypeEnum.getInfoError.getCode()
							+ ","
							+ "\"" + ResultTypeEnum.getInfoError.getMessage() + "\""
							+ ","
							+ urlTag
							+ ")";

				}
				postEvent(resJson);
			} else {// 如果未登录弹出登录界面
				LoginActivity.startLogin(context);
			}
		} else if (businessType == 3) { // 已登录时按登录回调返回用户信息
			if (ILoginService.getIntance().isUserLogin()) {// 查看用户是否登陆
				String orgId = AppSystem.getInstance().readXMLFromAssets(
						"appId.xml", "orgId");
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("userId", ILoginService.getIntance()
						.getLoginUserId());
				jsonObject.addProperty("appId", AppSystem.getInstance()
						.getAppId());
				jsonObject.addProperty("sessionId", ContextDTO
						.getCurrentSessionId());
				jsonObject.addProperty("orgId", orgId);
				jsonObject.addProperty("changeOrg", orgId);
				jsonObject.addProperty("curChangeOrg", orgId);

				login(jsonObject.toString(), false);
			} else {// 如果未登录弹出登录界面
				LoginActivity.startLogin(context);
			}

		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
		// Undoes the two registrations made in the constructor.
		LoginReceiver.unregisterCallBack(context, this);
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Posts an ok reply whose objInfo is a fixed not-logged-in message.
	 */
	public void notLogin() {
		resJson = GsonUtil.format(getResDTO("未登录"));
		resJson = "javascript:setUserLoginInfo(" + resJson + "," + urlTag + ")";
		postEvent(resJson);
	}

	/**
	 * Shows a toast, then posts a reply built by getLogoutResDTO with the user id as objInfo.
	 */
	private void userLogout(String userid) {
		BaseToastV.getInstance(context).showToastLong("注销啦。。。");
		resJson = GsonUtil.format(getLogoutResDTO(userid));
		
		resJson = "javascript:setUserLoginInfo(" + resJson + ",)";
		postEvent(resJson);
	}

	/**
	 * Wraps a script string in a WebEvent and posts it on the shared EventControler for its
	 * subscribers.
	 */
	private void postEvent(String resJson) {
		WebEvent webEvent = new WebEvent();
		webEvent.setJsToWeb(resJson);
		EventControler.getDefault().post(webEvent);
	}

	/**
	 * Posts a CloseEvent to EventControler subscribers instead of sending a reply to the page.
	 */
	private void changeUser() {
		CloseEvent closeEvent = new CloseEvent();
		EventControler.getDefault().post(closeEvent);
	}

	@Override
	public void logout(String userId) {
		// Empty ids are ignored; id "4" goes to changeUser, and every other id is reported as a
		// logout.
		if (!TextUtils.isEmpty(userId)) {
			if (userId.equals("4")) {
				changeUser();
			} else {
				userLogout(userId);
			}
		}
	}

	@Override
	public void login(String userId, boolean isAnon) {
		// Anonymous logins are not reported; otherwise userId becomes the objInfo of an ok reply
		// tagged with the stored urlTag.
		if(!isAnon){
			resJson = GsonUtil.format(getResDTO(userId));
			resJson = "javascript:setUserLoginInfo(" + resJson + "," + urlTag
					+ ")";
			postEvent(resJson);
		}
		
	}

	/**
	 * 返回结果dto
	 * 
	 * @param obj
	 * @return
	 */
	private ClientBusinessDTO getResDTO(String obj) {
		// Code and message are always the ok values; error replies skip this method and use the
		// raw code-and-message form.
		UserInfoResDTO resDto = new UserInfoResDTO();
		resDto.setObjInfo(obj);
		ClientBusinessDTO businessDTO = new ClientBusinessDTO();
		businessDTO.setBusinessType(businessType);
		businessDTO.setCode(ResultTypeEnum.ok.getCode());
		businessDTO.setMessage(ResultTypeEnum.ok.getMessage());
		businessDTO.setBusinessJson(GsonUtil.format(resDto));
		return businessDTO;
	}

	/**
	 * 返回结果dto
	 * 
	 * @param obj
	 * @return
	 */
	private ClientBusinessDTO getLogoutResDTO(String obj) {
		UserInfoResDTO resDto = new UserInfoResDTO();
		resDto.setObjInfo(obj);
		ClientBusinessDTO businessDTO = new ClientBusinessDTO();
		businessDTO.setBusinessType(4);
		businessDTO.setCode(ResultTypeEnum.userLogout.getCode());
		businessDTO.setMessage(ResultTypeEnum.userLogout.getMessage());
		businessDTO.setBusinessJson(GsonUtil.format(resDto));
		return businessDTO;
	}

}
