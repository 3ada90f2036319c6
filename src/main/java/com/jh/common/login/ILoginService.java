/*
 * Manages one shared login state: formal login with account and password, anonymous login on a
 * device-derived account that is registered when none is stored, re-login, logout and password
 * change. Credentials are cached in fields, mirrored to SharedPreferencesUtil, and the session is
 * kept through ContextDTO. State changes go out as in-process broadcasts whose "login_content"
 * extra holds a type code. Login work is funnelled through a one-worker executor by executeLogin
 * and LoginTask, so tasks run one at a time and only the newest waiting request runs next. Callers
 * reach the instance through getIntance, which loads the context and stored credentials on first
 * use.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ModifyPassword;
import com.jh.common.bean.UpdatePassword;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentAi;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.event.LogoutReAnonymousLoginEvent;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;
import com.jh.net.JHPermissionException;
import com.jh.userinfo.GetBasicUserInfo;
import com.jh.userinfo.GetExtendInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.utils.BusinessUtil;
import com.jh.utils.PublicUrls;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILoginService {

	/**
	 * Codes sent as the "login_content" extra of the login broadcast; AnonymousLoginTask.fail also
	 * sends 5, which has no named constant here.
	 */
	public static final int FORMAL_LOGIN = 1;		//全业务
	public static final int LOGOUT = 2;				//退出
	public static final int ANONYMOUS_LOGIN = 3;	//匿名
	public static final int CHANGE_USER = 4;		//修改用户信息

	private Context context;
	/**
	 * Extra key for tempUserId, which is one-shot: sendBroadCast attaches it and then nulls it, so
	 * only the next broadcast carries it.
	 */
	public static String TEMPUSERID = "tempUserId";
	private String tempUserId;
	/**
	 * A single worker, so login tasks handed to it never overlap.
	 */
	private ConcurrenceExcutor loginExcutor = new ConcurrenceExcutor(1);
	/**
	 * True from the moment executeLogin starts a LoginTask until executeCurrentLoginTask finds
	 * nothing newer to run; read and written under the loginExcutor lock.
	 */
	private volatile boolean isRunning = false;
	/**
	 * Newest requested login task. Requests made while one is running overwrite each other, so
	 * only the last of them runs afterwards.
	 */
	private volatile BaseTask currentLoginTask;

	/**
	 * 回调接口
	 */
	private CopyOnWriteArrayList<DoAfterLogout> doAfterLogouts = new CopyOnWriteArrayList<DoAfterLogout>();

	/**
	 * Listeners are called when the logout task ends, on both success and failure, under the same
	 * lock used here.
	 */
	public void registerLogoutListener(DoAfterLogout dologout) {
		synchronized (doAfterLogouts) {
			doAfterLogouts.add(dologout);
		}
	}

	public void unregisterLogoutListener(DoAfterLogout dologout) {
		synchronized (doAfterLogouts) {
			doAfterLogouts.remove(dologout);
		}
	}

	/**
	 * Falls back to the persisted user name when the in-memory context has none.
	 */
	public String getLoginUserName() {
		String result = ContextDTO.getUserName();
		if (TextUtils.isEmpty(result)) {
			// 内存中无用户名时从本地存储读取
			result = SharedPreferencesUtil.getInstance().getUserName();
		}
		return result;
	}

	/**
	 * 返回当前用户是否有过登录信息（表示是否已经登录过）
	 */
	public boolean isUserLogin() {
		// The persisted tag is set true only after a successful formal login
		// (saveLoginTag(!isAnony)), so anonymous sessions read false.
		return SharedPreferencesUtil.getInstance().isLogin();
	}

	/**
	 * 获取当前用户ID
	 * @return 当前用户ID
	 */
	public String getLoginUserId() {
		return ContextDTO.getCurrentUserId();
	}

	/**
	 * Persists the cached credentials and the current session string, returning false instead of
	 * throwing if storage fails.
	 */
	private boolean updateUserSession(String sessionString) {
		try {
			updateLocalStorage();
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public String getCurrentAccount() {
		// TextUtils.isEmpty treats null and "" alike, so a missing formal account falls back to
		// the anonymous one.
		return TextUtils.isEmpty(account) ? anonymous_account : account;
	}

	/**
	 * Loaded once in getIntance and replaced after successful logins; an empty or very short value
	 * (length of 1 or less) is treated as "no credentials" elsewhere.
	 */
	private String account, password, anonymous_account, anonymous_password;

	private void updateLocalStorage() {
		SharedPreferencesUtil su = SharedPreferencesUtil.getInstance();
		su.saveAnonymousRegisterAccount(anonymous_account);
		su.saveAnonymousRegisterPass(anonymous_password);
		su.saveAccount(account);
		su.savePassword(password);
		// The stored session is ContextDTO's origin string, i.e. the raw login response that
		// setAnonyContext or setFormalContext received.
		su.saveSession(ContextDTO.getOriginString());
	}

	/**
	 * 保存用户登录信息
	 */
	private void saveUserLoginInfo() {
		if (CollectConfig.isUserDataCollectionEnabled()) {
			UpLoadDataForLoginContentBody data = initUserInfo();
			CollectDBHelper.getInstance(context).insertUserInfo(data);
		}
	}

	private UpLoadDataForLoginContentBody initUserInfo() {
		UpLoadDataForLoginContentBody body = new UpLoadDataForLoginContentBody();
		CollectUpLoadContentBase bi = new CollectUpLoadContentBase();
		UpLoadDataForLoginContentAi ai = new UpLoadDataForLoginContentAi();
		HardwareInfo hwi = new HardwareInfo(context);
		ai.setNettype(hwi.getNetType());
		ai.setIuaccount(ContextDTO.getUserName());
		body.setAi(ai);
		bi.setAppid(AppSystem.getInstance().getAppId());
		bi.setSessionid(CollectConfig.getInstanceId());
		// Time in milliseconds as text; msgid is user id followed by this text, e.g. user "u1" and
		// time "123" give "u1123".
		String recoredtime = System.currentTimeMillis() + "";
		bi.setRecoredtime(recoredtime);
		String lastUsetid = getLastUserId();
		bi.setUserid(lastUsetid);
		// The real user id is filled only when the formal-login tag is set; an anonymous user gets
		// null.
		if (ILoginService.getIntance().isUserLogin()) {
			bi.setRealuserid(lastUsetid);
		} else {
			bi.setRealuserid(null);
		}
		bi.setMsgid(lastUsetid + recoredtime);
		body.setBi(bi);
		return body;
	}

	/**
	 * Decision order: with no stored session, log in with cached anonymous credentials if both are
	 * longer than one character (a failure blanks them in memory); otherwise, if the formal
	 * credentials are also that short, register a new anonymous account; if only formal
	 * credentials exist, nothing is done. With a stored session that differs from memory, it is
	 * loaded into ContextDTO and saved. Any exception blanks the anonymous credentials and becomes
	 * UnInitiateException.
	 */
	public synchronized void validateUserLoginBind()
			throws ContextDTO.UnInitiateException {
		try {
			String def = SharedPreferencesUtil.getInstance().getSession();
			if (TextUtils.isEmpty(def)) {
				if (anonymous_account.length() > 1 && anonymous_password.length() > 1) {
					try {
						// An anonymous login returns the existing context string without any
						// request when ContextDTO already holds one.
						login(context, anonymous_account, anonymous_password, true);
					} catch (JHException e) {
						anonymous_account = "";
						anonymous_password = "";
					}
				} else if (account.length() <= 1 || password.length() <= 1) {// 无本地用户，重新获取绑定信息
					anonymousRegisterLoginBind();
				}
			} else {
				if (!ContextDTO.isSameContextString(def)) {
					ContextDTO.setSPContext(def);
					updateUserSession(def);
				}
			}
		} catch (Exception e) {
			anonymous_account = "";
			anonymous_password = "";
			e.printStackTrace();
			throw new ContextDTO.UnInitiateException();
		}
	}

	/**
	 * Writes to storage only; the cached fields are left as they are.
	 */
	private void saveAnnoInfo(String userId, String anonymous_account,
							  String anonymous_password) {
		SharedPreferencesUtil.getInstance().saveAnonymousUserId(userId);
		SharedPreferencesUtil.getInstance().saveAnonymousRegisterAccount(anonymous_account);
		SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass(anonymous_password);
	}

	private String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// An absent device id becomes "", so a generated account then starts with its separator.
		return tm.getDeviceId() == null ? "" : tm.getDeviceId();
	}

	/**
	 * Returns true when pass is empty or its length is outside 6 to 16, e.g. "abc" gives true and
	 * "abcdef" gives false.
	 */
	public boolean validatePasswordFormat(String pass) {
		if (TextUtils.isEmpty(pass) || pass.length() < 6
				|| pass.length() > 16) {
			return true;
		} else {
			return false;
		}
	}

	/** 登录账号 */
	public String getAccount() {
		return ContextDTO.getUserName();
	}

	public String getPassword() {
		return password;// 密码获取（目前为单例模式下内存缓存记录）
	}

	/** 登录用户id */
	public String getLastUserId() {
		// Uses the in-memory user id, else parses the stored session JSON for LoginUserID, else
		// returns "".
		String userId = ContextDTO.getCurrentUserId();
		if (userId == null || userId.equals("")) {
			String orignStr = SharedPreferencesUtil.getInstance().getSession();
			if (orignStr != null && !orignStr.equals("")) {
				userId = GsonUtil.parseMessage(orignStr, ContextDTO.ReturnInfo.class).getContextDTO().getLoginUserID();
			} else {
				userId = "";
			}
		}
		return userId;
	}

	public void sendFormalLogin(Context context) {
		sendBroadCast(context, FORMAL_LOGIN);
	}

	public void sendAnonymousLogin(Context context) {
		sendBroadCast(context, ANONYMOUS_LOGIN);
	}

	public void sendLogout(Context context) {
		sendBroadCast(context, LOGOUT);
	}

	/**
	 * 发送修改用户信息广播
	 *
	 * @param context
	 */
	public void sendChangeUser(Context context) {
		sendBroadCast(context, CHANGE_USER);
	}

	/**
	 * LocalBroadcastManager delivers only inside this process; receivers read the type from
	 * "login_content".
	 */
	private void sendBroadCast(Context context, int type) {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(context);
		Intent intent = new Intent("com.jh.login.broadcast");
		intent.putExtra(TEMPUSERID, tempUserId);
		intent.putExtra("login_content", type);
		broadcastManager.sendBroadcast(intent);
		tempUserId = null;
	}

	private static ILoginService service;

	/**
	 * Double-checked creation of the single instance under the class lock.
	 */
	private static void initService() {
		if (service == null) {
			synchronized (ILoginService.class) {
				if (service == null)
					service = new ILoginService();
			}
		}
	}

	/**
	 * The first call with no context loads the application context and the four cached credential
	 * fields from storage; later calls return the same instance without reloading.
	 */
	public static ILoginService getIntance() {
		initService();
		if (service.context == null) {
			synchronized (service) {
				if (service.context == null) {
					SharedPreferencesUtil su = SharedPreferencesUtil
							.getInstance();
					service.context = AppSystem.getInstance().getContext().getApplicationContext();
					service.account = su.getAccount();
					service.password = su.getPassword();
					service.anonymous_account = su
							.getAnonymousRegisterAccout();
					service.anonymous_password = su.getAnonymousRegisterPass();
				}
			}
		}
		return service;
	}

	/**
	 * If nothing is running, the task is wrapped and started; otherwise it is only recorded. E.g.
	 * while A runs, requesting B then C leaves C as currentLoginTask, so only C runs after A.
	 */
	public void executeLogin(BaseTask task){
		synchronized (loginExcutor) {
			currentLoginTask = task;
			if(!isRunning){
				isRunning = true;
				loginExcutor.executeTaskIfNotExist(new LoginTask(task));
			}
		}
	}

	/** 转义JSON字符串中的特殊字符 */
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\\') {
				sb.append("\\\\");
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private synchronized String login(Context context, String account,
			String password, boolean isAnony) throws JHException {
		// Builds e.g. {"dto":{"Account":"a","Password":"p","AppId":"x","AccountType":0}}, where
		// AccountType is 1 for anonymous and 0 for formal.
		String parameterJson = "{\"dto\":{\"Account\":\"" + escapeJson(account)
				+ "\",\"Password\":\"" + escapeJson(password) + "\",\"AppId\":\""
				+ AppSystem.getInstance().getAppId() + "\",\"AccountType\":";
		if (isAnony) {
			parameterJson += "1";
		} else {
			parameterJson += "0";
		}
		parameterJson += "}}";
		return login(context, parameterJson, account, password, isAnony);
	}

	public synchronized String login(Context context,
			ActivationUserReq ActivationUserReq) throws JHException {
		// The whole activation request is sent as the body; the password passed on is "", so a
		// successful call caches "" as the password.
		String parameterJson = GsonUtil.format(ActivationUserReq);
		return login(context, parameterJson, ActivationUserReq.getUserInfoDTO()
				.getAccount(), "", false);
	}

	public String login(Context context, String account, String password)
			throws JHException {
		return login(context, account, password, false);
	}

	public void reAnonymousLogin(Context context, final boolean fromLogOut, String tempUserId){
		reAnonymousLogin(context, fromLogOut, tempUserId, null);
	}

	
	/**
	 * Runs the anonymous login on the calling thread, outside the login queue and without clearing
	 * user info first; success or fail is then called directly, depending on isSuccess.
	 */
	public void reAnonymousLoginSync(Context context,
			final boolean fromLogOut, String tempUserId) {
		ILoginService.AnonymousLoginTask anonymousLoginTask = this.new AnonymousLoginTask(
				null, fromLogOut);
		try {
			anonymousLoginTask.doTask();
			if (!anonymousLoginTask.isSuccess()) {
				anonymousLoginTask.fail(new JHException());
			} else {
				anonymousLoginTask.success();
			}
		} catch (Exception e) {
			anonymousLoginTask.fail(new JHException(e));
		}
	}

	public void reAnonymousLogin(Context context,
			final boolean fromLogOut, String tempUserId,
			AnonyLoginCallBack backCall) {
		// Cached basic, employee and extended user info are cleared and listeners notified before
		// the anonymous login is queued.
		UserInfoController.getDefault().clearBasicAndNotify();
		UserInfoController.getDefault().clearEmpAndNotify();
		UserInfoController.getDefault().clearExtAndNotify();
		// Held until the next broadcast, which sends it under TEMPUSERID and then clears it.
		this.tempUserId = tempUserId;
		BaseTask anonymousLoginTask = this.new
				AnonymousLoginTask(backCall, fromLogOut);
		executeLogin(anonymousLoginTask);
	}

	/**
	 * 退出登录到临时用户
	 */
	private void reAnonymousLogin(Context context,final boolean fromLogOut){
		reAnonymousLogin(context, fromLogOut, "");
	}

	/**
	 * 切换到临时账号
	 * @param context
	 */
	public void reAnonymousLogin(Context context){
		reAnonymousLogin(context, false);
	}



	private synchronized String login(Context context, String req,
			String account, String password, boolean isAnony) throws JHException {
		// Only anonymous calls short-circuit on an existing context; formal calls always reach the
		// server.
		if (isAnony && ContextDTO.hasContextString()) {
			return ContextDTO.getOriginString();
		}
		// Set before the request, so it records the attempt even if the attempt fails.
		setLastLoginType(isAnony ? ULoginStatus.app_anony : ULoginStatus.app_formal);
		this.context = context.getApplicationContext();
		// The login tag is cleared first and set true again only after a formal success.
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		String url;
		url = PublicUrls.getLoginAddress(isAnony);

		JHHttpClient webClient = new JHHttpClient();
		// One retry, with 5 s connect and read timeouts.
		webClient.setRetryTimes(1);
		webClient.setConnectTimeout(5 * 1000);
		webClient.setReadTimeout(5 * 1000);
		// Any non-empty isorg value other than "0" marks an org app; the field is never set back
		// to false here, so once true it stays true for this instance.
		String isOrgValue = AppSystem.getInstance().readXMLFromAssets("appId.xml", "isorg");
		if(!TextUtils.isEmpty(isOrgValue)){
			if(!isOrgValue.equalsIgnoreCase("0")){
				isOrgApp = true;
				SharedPreferencesUtil.getInstance().saveCheckOrg("");
			}
		}

		String resultString;
		try {
			resultString = webClient.request(url, req);
		} catch (JHIOException e) {
			throw new JHException(context.getString(R.string.login_fail));
		}

		ContextDTO.ReturnInfo returnInfo = GsonUtil
				.parseMessage(resultString, ContextDTO.ReturnInfo.class);
		// On success the context is set by login kind, org login runs only for formal logins, the
		// tag is updated, login info is collected, and for formal logins the basic and extended
		// info fetches run with their errors swallowed so the login still succeeds.
		if (returnInfo.isIsSuccess()) {
			try {
				if (isAnony) {
					ContextDTO.setAnonyContext(resultString);
				} else {
					ContextDTO.setFormalContext(resultString);
				}
				if(isOrgApp && !isAnony){
					OrgLogin.orgLogin(returnInfo);
				}
				SharedPreferencesUtil.getInstance().saveLoginTag(!isAnony);
				saveUserLoginInfo();
				if (!isAnony) {
					//获取新接口数据
					try{
					GetBasicUserInfo.getInstance().getBasicUserInfo();
					GetExtendInfo.getInstance().getExtendInfo();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			} catch (UnsupportedEncodingException e) {
				throw new JHException(context.getString(R.string.login_fail));
			}
		} else {
			// A 401 status first sends CHANGE_USER. Then, if Tcontrol is false, LOGOUT is sent;
			// otherwise LoginActivity opens with forcelogin false. Both paths throw the server
			// message.
			if (returnInfo.getStatusCode() != null && returnInfo.getStatusCode().equals("401")) {
				ILoginService.getIntance().sendChangeUser(context);
			}
			if (!BusinessUtil.Tcontrol()) {
				sendLogout(context);
				throw new JHException(returnInfo.getMessage());
			}

			Intent intent = new Intent();
			intent.putExtra("forcelogin", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			throw new JHException(returnInfo.getMessage());
		}

		// Cached credentials and storage are updated only when the new context has no error; the
		// origin string is returned either way.
		if (!ContextDTO.hasContextError()) {
			if (isAnony) {
				anonymous_account = account;
				anonymous_password = password;
			} else {
				this.account = account;
				this.password = password;
			}
			updateUserSession(resultString);
		}
		return ContextDTO.getOriginString();
	}

	/** 是否正在重登录 */
	private boolean running;
	private boolean isOrgApp = false;
	/**
	 * 重登录
	 * @param context
	 */
	public void reLogin(final Context context, boolean isLogOut){
		// The lock is held while polling every second, so concurrent reLogin calls queue behind a
		// running one.
		synchronized (lock) {
			while(running){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// A previous formal login means a formal re-login with the stored credentials;
			// otherwise the stored anonymous credentials and the context are wiped, so the
			// anonymous flow registers a fresh account.
			if (ILoginService.getIntance().isUserLogin()) {
				// 说明已经登录过，需要重登录
				BaseTask task = new BaseTask() {
					@Override
					public void doTask() throws JHException {
						running = true;
						ILoginService.getIntance().login(context,
								SharedPreferencesUtil.getInstance().getAccount(),
								SharedPreferencesUtil.getInstance().getPassword());
					}
					
					@Override
					public void success() {
						SharedPreferencesUtil.getInstance().saveLoginTag(true);
						ILoginService.this.sendFormalLogin(context);
						SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(),ContextDTO.getUserId());
						running = false;
						super.success();
					}
					
					@Override
					public void fail(String errorMessage) {
						// On failure one more synchronous login is tried with the stored
						// credentials and its result ignored before fail is reported.
						try {
							ILoginService.getIntance().login(context,
									SharedPreferencesUtil.getInstance().getAccount(),
									SharedPreferencesUtil.getInstance().getPassword());
						} catch (JHException e) {
						}
						running = false;
						super.fail(errorMessage);
					}
				};
				ILoginService.getIntance().executeLogin(task);
			} else {
				SharedPreferencesUtil.getInstance()
						.saveAnonymousRegisterAccount("");
				SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass(
						"");
				ContextDTO.clearContext();
				ILoginService.getIntance().reAnonymousLogin(context, isLogOut);
			}
		}
	}

	public void reLogin(Context context) {
		reLogin(context, false);
	}
	/**
	 * new String gives a separate object, so this lock is not shared with the interned "lock"
	 * literal.
	 */
	private String lock = new String("lock");
	
	private synchronized String anonymousRegisterLoginBind() {
		setLastLoginType(ULoginStatus.app_anony);
		HardwareInfo hi = new HardwareInfo(context);
		String mac = hi.getMacAddress();
		if (TextUtils.isEmpty(mac)) {
			anonymous_account = new StringBuilder().append(getDeviceId())
					.append("_").append(GUID.getGUID()).toString();
		} else if ("00:00:00:00:00:00".equals(mac)) {
			anonymous_account = new StringBuilder().append(getDeviceId())
					.append("@").append(GUID.getGUID()).toString();
		} else {
			anonymous_account = new StringBuilder().append(getDeviceId())
					.append("@").append(mac).toString();
		}
		anonymous_password = anonymous_account.substring(0, 6);
		SharedPreferencesUtil.getInstance().saveLoginTag(false);
		String url = new StringBuilder().append(AddressConfig.getInstance().getAddress("LoginBind"))
				.append("Pelmedor.AMP.App.SV.UserAppSV.svc/UserRegisterLoginBind")
				.toString();

		JHHttpClient webClient = new JHHttpClient();
		// Longer timeouts than login (15 s connect, 45 s read) and no retry count is set.
		webClient.setConnectTimeout(15 * 1000);
		webClient.setReadTimeout(45 * 1000);

		try {
			String annoStr;
			String req = "{\"dto\":{\"Account\":\"" + anonymous_account
					+ "\",\"Password\":\"" + anonymous_password
					+ "\",\"AppId\":\"" + AppSystem.getInstance().getAppId$()
					+ "\",\"AccountType\":" + 1 + "}}";
			try {
				annoStr = webClient.request(url, req);
			} catch (JHIOException e) {
				throw new JHException(context.getString(R.string.login_fail));
			}

			ContextDTO.ReturnInfo annoreturnInfo = GsonUtil.parseMessage(annoStr, ContextDTO.ReturnInfo.class);
			if (annoreturnInfo.isIsSuccess()) {
				try {
					ContextDTO.setAnonyContext(annoStr);
					// The anonymous broadcast is sent before the new credentials are saved.
					sendAnonymousLogin(context);
					saveAnnoInfo(ContextDTO.getUserId(), anonymous_account,
							anonymous_password);
					saveUserLoginInfo();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new JHException(context.getString(R.string.login_fail));
				}
			} else {
				throw new JHException(annoreturnInfo.getMessage());
			}
			if (!ContextDTO.hasContextError()) {
				updateUserSession(annoStr);
			}
			return annoStr;
		} catch (JHException jhe) {
			saveAnnoInfo("", "", "");
			anonymous_account = "";
			anonymous_password = "";
			jhe.printStackTrace();
			throw jhe;
		}
	}

	/**
	 * Needs a non-empty userId and an initialised ContextDTO web client; an uninitialised context
	 * becomes JHPermissionException. On success the new password is cached in memory only, not in
	 * storage.
	 */
	public ContextDTO.ReturnInfo updatePassword(UpdatePassword pwd) {
		String url = PublicUrls.ChangePwd();
		ModifyPassword modifyPwd = new ModifyPassword();
		modifyPwd.setAccount(pwd.getAccount());
		modifyPwd.setUserId(pwd.getUserId());
		modifyPwd.setNewPwd(pwd.getNewPassword());
		modifyPwd.setOldPwd(pwd.getOldPassword());
		String req = GsonUtil.format(modifyPwd);
		JHHttpClient webClient;
		try {
			// The JHException thrown here is not caught by the UnInitiateException handler, so it
			// leaves the method.
			if (TextUtils.isEmpty(modifyPwd.getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			webClient = ContextDTO.getWebClient();
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHPermissionException();
		}
		webClient.setConnectTimeout(30 * 1000);
		webClient.setReadTimeout(90 * 1000);
		String result = webClient.request(url, req);
		ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(result, ContextDTO.ReturnInfo.class);
		if (returnInfo.isIsSuccess()) {
			account = pwd.getAccount();
			password = pwd.getNewPassword();
		}
		return returnInfo;
	}

	/**
	 * With tag LOGOUT nothing happens unless the component is present; then a non-cplus call logs
	 * out locally, and a cplus call logs out locally only when C+UserSync is "1" and always asks
	 * the component to log out. ANONYMOUS_LOGIN and FORMAL_LOGIN always log out; other tags do
	 * nothing.
	 */
	public void logout(Context context, int tag, boolean iscplus, String message) {
		if (tag == ILoginService.LOGOUT) {
			if (Components.hasCPlus()) {
				String isOpenCPlusUserSysnc = AppSystem.getInstance()
						.readXMLFromAssets("appId.xml", "C+UserSync");
				if (!iscplus) {
					logout(context);
				} else {
					if ("1".equals(isOpenCPlusUserSysnc)) {
						logout(context);
					}
					ICPlusLogout cplusLogout = (ICPlusLogout) ImplerControl
							.getInstance().getImpl(
									CPlusConstants.CPLUS_COMPONENT_NAME,
									"ICPlusLogout", null);
					if (cplusLogout != null) {
						cplusLogout.cplusLogout(AppSystem.getInstance()
								.getContext());
					}
				}
			}
		} else if (tag == ILoginService.ANONYMOUS_LOGIN) {
			logout(context);
		} else if (tag == ILoginService.FORMAL_LOGIN) {
			logout(context);
		}
	}

	/**
	 * Runs on the shared ConcurrenceExcutor, not the login queue. It closes sockets, resets the
	 * login, org and identity values, clears session and account, sends LOGOUT, then queues an
	 * anonymous login.
	 */
	public void logout(Context context) {
		BaseTask task = new BaseTask() {

			@Override
			public void doTask() throws JHException {
				try {
					SocketApi.closeAllSocket();
					SharedPreferencesUtil.getInstance()
					.saveLoginTag(false);
					SharedPreferencesUtil.getInstance().setOrgApp(false);
					SharedPreferencesUtil.getInstance().saveOrgId("00000000-0000-0000-0000-000000000000");
					SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
					SharedPreferencesUtil.getInstance().doClearSession();
					SharedPreferencesUtil.getInstance().doClearAccount();
					sendLogout(context);
					// The id from getLoginUserId at this point becomes tempUserId for the next
					// broadcast; a successful anonymous login posts LogoutReAnonymousLoginEvent.
					getIntance().reAnonymousLogin(context, true,getIntance().getLoginUserId(), new AnonyLoginCallBack() {
						
						@Override
						public void success() {
							LogoutReAnonymousLoginEvent logoutReAnonymousLoginEvent = new LogoutReAnonymousLoginEvent();
							EventControler.getDefault().post(logoutReAnonymousLoginEvent);
						}
						
						@Override
						public void fail() {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void success() {
				super.success();
				synchronized (doAfterLogouts) {
					if (doAfterLogouts != null) {
						for (DoAfterLogout doAfterLogout : doAfterLogouts) {
							doAfterLogout.doAfterLogout();
						}
					}
				}
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				synchronized (doAfterLogouts) {
					if (doAfterLogouts != null) {
						for (DoAfterLogout doAfterLogout : doAfterLogouts) {
							doAfterLogout.doAfterLogout();
						}
					}
				}
			}
			
		};
		ConcurrenceExcutor.getInstance().appendTask(task);
	}
	
	public static interface AnonyLoginCallBack{
		public void success();
		public void fail();
	}
	
	/**
	 * Gson target for the registration response; only UserId is read from it.
	 */
	private static class AnonymousReturnInfo {
		/** 是否成功 */
		private boolean IsSuccess;
		/** 消息信息 */
		private String Message;
		/** 状态码 */
		private String StatusCode;
		private String UserId;

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getStatusCode() {
			return StatusCode;
		}

		public void setStatusCode(String statusCode) {
			StatusCode = statusCode;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}
	}

	private class AnonymousLoginTask extends BaseTask {
		private AnonyLoginCallBack backCall;
		private boolean fromLogOut;
		/**
		 * resultString holds the stored-credential login result and annoStr the registration
		 * result; reg tells which path ran.
		 */
		String resultString;
		String annoStr = null;
		boolean reg = false;
		
		public AnonymousLoginTask(AnonyLoginCallBack backCall, boolean fromLogOut){
			this.backCall = backCall;
			this.fromLogOut = fromLogOut;
		}
		
		@Override
		public void prepareTask(Void... params) {
			// Sends LOGOUT before the work, which also uses up any pending tempUserId.
			sendLogout(context);
		}

		@Override
		public void doTask() throws JHException {
			SharedPreferencesUtil.getInstance().saveLoginTag(false);
			String aAccount = SharedPreferencesUtil.getInstance().getAnonymousRegisterAccout();
			String aPwd = SharedPreferencesUtil.getInstance().getAnonymousRegisterPass();
			// Stored anonymous credentials longer than one character are reused; otherwise a new
			// account is registered.
			if (aAccount.length() > 1 && aPwd.length() > 1) {
				resultString = getIntance().login(context, aAccount, aPwd, true);
			} else {
				reg = true;
				annoStr = anonymousRegisterLoginBind();
			}

			if (reg) {
				AnonymousReturnInfo annoreturnInfo;
				// Registration counts as successful when the response is non-empty and contains
				// the text "true"; only then is it parsed for UserId.
				if (!annoStr.equalsIgnoreCase("") && annoStr.contains("true")) {
					annoreturnInfo = GsonUtil.parseMessage(annoStr,AnonymousReturnInfo.class);
					// 设置用户信息
					saveAnnoInfo(annoreturnInfo.getUserId(), anonymous_account, anonymous_password);
					if(backCall != null){
						backCall.success();
					}
				} else {
					if(backCall != null){
						backCall.fail();
					}
					saveAnnoInfo("", "", "");
					if (fromLogOut) {// true是用户主动注销，false是自动进入
						gotoLogin(context);
					}
				}
			} else {// 使用本地存的帐号密码登录（以前就登录过）
				if(TextUtils.isEmpty(resultString)){
					if(backCall != null){
						backCall.fail();
					}
				}else{
					if(backCall != null){
						backCall.success();
					}
				}
			}

		}

		@Override
		public void success() {
			sendAnonymousLogin(context);
			SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(),ContextDTO.getUserId());
			super.success();
		}

		@Override
		public void fail(String errorMessage) {
			if (fromLogOut) {// true是用户主动注销，false是自动进入
				if (BusinessUtil.Tcontrol()) {
					gotoLogin(context);
				} else {
					// When Tcontrol is false, type 5 is broadcast instead of opening the login
					// screen.
					sendBroadCast(context, 5);
				}
			}
			super.fail(errorMessage);
		}
		
		private void gotoLogin(Context context) {
			Intent intent = new Intent();
			intent.putExtra("forcelogin", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	String loginTaskLock = new String("lock");
	/**
	 * Wraps a queued task so that its completion, cancel or failure starts the next waiting task.
	 */
	private class LoginTask extends BaseTask{
		
		private BaseTask baseTask;
		
		public LoginTask(BaseTask baseTask){
			this.baseTask = baseTask;
		}

		@Override
		public void doTask() throws JHException {
			baseTask.doTask();
		}
		
		@Override
		public void cancel() {
			super.cancel();
			executeCurrentLoginTask();
		}

		/**
		 * Starts currentLoginTask if it is a different task from the one just finished, else marks
		 * the queue idle. E.g. A ends with currentLoginTask still A, so isRunning becomes false;
		 * if B was requested meanwhile, B starts and currentLoginTask becomes null, so B's own end
		 * clears isRunning.
		 */
		private void executeCurrentLoginTask(){
			synchronized (loginExcutor) {
				if(currentLoginTask != null && currentLoginTask != baseTask){
					loginExcutor.executeTaskIfNotExist(new LoginTask(currentLoginTask));
					currentLoginTask = null;
				}else{
					isRunning = false;
				}
			}
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			// The wrapper's own callback runs first, then the wrapped task's, then the next task
			// is chained.
			baseTask.fail(errorMessage);
			executeCurrentLoginTask();
		}

		@Override
		public void success() {
			super.success();
			baseTask.success();
			executeCurrentLoginTask();
		}
	}
	/**
	 * Stays initial until the first login or registration attempt; each attempt sets it before
	 * contacting the server.
	 */
	private ULoginStatus lastLoginType = ULoginStatus.initial;
	public ULoginStatus getLastLoginType() {
		synchronized (lastLoginType) {
			return lastLoginType;
		}
	}

	public void setLastLoginType(ULoginStatus lastLoginType) {
		synchronized (this.lastLoginType) {
			this.lastLoginType = lastLoginType;
		}
	}
	
}
