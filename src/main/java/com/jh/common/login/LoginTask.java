/*
 * Runs a user login as a task handed to ILoginService.executeLogin, either with an account and
 * password or with an activation request. Inside the task, the service login runs first and
 * onLoginSuccess then stores flags, credentials and per-user state. The task's success and fail
 * overrides forward to the caller's ILoginResult, which may be null. The static ILoginSuccess hook
 * is shared by every instance, is called at most once per registration, and is only reached on the
 * account-and-password path.
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectUtil;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.utils.SettingConfigDao;
import com.jh.exception.JHException;
import com.jh.net.SwitchIP;
import com.jh.net.db.SwitchIpDBHelper;
import com.pelmedor.commonlib.R;

public class LoginTask {

	/**
	 * One-shot hook set through setLoginCallBack. Because it is static, a hook set from any
	 * instance is picked up by the next password login of any instance, which clears it right
	 * after calling it.
	 */
	private static ILoginSuccess loginCallBack = null;
	public interface ILoginResult {
		public void success(String account, String password);
		public void failed(String e);
	}

	/**
	 * The context argument is not kept; every step reads the context from AppSystem instead.
	 */
	public LoginTask(Context context) {
	}
	
	/**
	 * Logs in with account saving on. On success it notifies LoginManager and shows a long toast
	 * of the account followed by the localized login-success text; failures are ignored.
	 */
	public void defaultAsyncLogin(final String account, final String password) {
		ILoginResult callback = new ILoginResult() {
			
			@Override
			public void success(String account, String password) {
				// 通知登录成功
				LoginManager.getInstance().successNotify();
				
				String loginSuccess = AppSystem.getInstance().getContext().getString(R.string.login_success);
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastLong(account + loginSuccess);
			}
			
			@Override
			public void failed(String e) {
			}
		};
		
		asyncLogin(account, password, callback);
	}
	
	
	public static void setLoginCallBack(ILoginSuccess callback) {
		loginCallBack = callback;
	}
	
	/**
	 * Same as asyncLogin except isSaveAccount is false, so onLoginSuccess turns off remembering
	 * the login name.
	 */
	public void asyncThirdLogin(final String account, final String password, final ILoginResult callback) {
		asyncLoginTask(account, password, callback, false);
	}
	
	/**
	 * 开启异步线程进行登录
	 * @param account
	 * @param password
	 * @param callback
	 * @param isSaveAccount
	 */
	private void asyncLoginTask(final String account, final String password, final ILoginResult callback, final boolean isSaveAccount) {
		BaseTask loginTask = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				// 登录
				ILoginService.getIntance().login(AppSystem.getInstance().getContext(), account, password);
				// 登录后操作
				onLoginSuccess(account, password, isSaveAccount);
				// Runs inside doTask after onLoginSuccess, so before the per-call success
				// callback; nulling it limits a registered hook to one login.
				if(loginCallBack!=null){
					loginCallBack.success();
					loginCallBack=null;
				}
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				if (callback != null) {
					callback.failed(errorMessage);
				}
			}

			@Override
			public void success() {
				super.success();
				if (callback != null) {
					callback.success(account, password);
				}
			}
		};
		
		ILoginService.getIntance().executeLogin(loginTask);
	}
	
	/**
	 * 开启异步线程进行登录
	 * @param req
	 * @param callback
	 * @param isSaveAccount
	 */
	private void asyncLoginTask(final ActivationUserReq req, final ILoginResult callback, final boolean isSaveAccount) {
		// Activation variant: the account comes from req.getUserInfoDTO() and an empty string
		// stands in for the password, so onLoginSuccess saves an empty password. The static
		// loginCallBack is not called on this path.
		BaseTask loginTask = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				// 登录
				ILoginService.getIntance().login(AppSystem.getInstance().getContext(), req);
				// 登录后操作
				onLoginSuccess(req.getUserInfoDTO().getAccount(), "", isSaveAccount);
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				if (callback != null) {
					callback.failed(errorMessage);
				}
			}

			@Override
			public void success() {
				super.success();
				if (callback != null) {
					callback.success(req.getUserInfoDTO().getAccount(), "");
				}
			}
		};
		
		ILoginService.getIntance().executeLogin(loginTask);
	}
	
	/**
	 * 登录成功后执行的操作
	 * @param account
	 * @param password
	 * @param isSaveAccount
	 */
	private void onLoginSuccess(String account, String password, boolean isSaveAccount) {
		if (!isSaveAccount) {
			// 设置不记录登录名
			new SettingConfigDao(AppSystem.getInstance().getContext()).saveLoginName(false);
		}
		
		// A SwitchIP lookup is started only when the helper has no record for the last user id,
		// and it is given the application context.
		SwitchIpDBHelper dbHelper = SwitchIpDBHelper.getInstance(AppSystem.getInstance().getContext());
		// 不存在网络切换（域名解析该用户）数据
		if(!dbHelper.queryExistRecoder(ILoginService.getIntance().getLastUserId())) {
			// 换取域名
			new SwitchIP(AppSystem.getInstance().getContext().getApplicationContext()).firstReqRunnable();
		}
		// 重置反馈标记
		SharedPreferencesUtil.getInstance().saveFeedbackTag(false);
		ILoginService.getIntance().sendFormalLogin(AppSystem.getInstance().getContext());
		SharedPreferencesUtil.getInstance().saveLoginTag(true);
		// When the user who just logged in is the stored anonymous user, the saved anonymous
		// registration account, password and id are all set to empty strings.
		if(ILoginService.getIntance().getLoginUserId().equals(SharedPreferencesUtil.getInstance().getAnonymousUserId())){
			SharedPreferencesUtil.getInstance().saveAnonymousRegisterAccount("");
			SharedPreferencesUtil.getInstance().saveAnonymousRegisterPass("");
			SharedPreferencesUtil.getInstance().saveAnonymousUserId("");
		}
		// 登录名、密码记录
		SharedPreferencesUtil.getInstance().saveAccount(account);
		SharedPreferencesUtil.getInstance().savePassword(password);
		// 登录之后重设轨迹标志
		if(AppSystem.getInstance().getContext() instanceof Activity){
			CollectConfig.setLastUploadLocation(0);
			CollectUtil.newInstanceFromActivity((Activity)AppSystem.getInstance().getContext()).resetRecord(0);
		}
	}

	/**
	 * 异步登录
	 * @param account 用户名
	 * @param password 密码
	 * @param callback 回调接口
	 */
	public void asyncLogin(final String account, final String password, final ILoginResult callback) {
		asyncLoginTask(account, password, callback, true);
	}
	
	/**
	 * 帐号激活登录
	 * @param req
	 * @param callback
	 */
	public void asyncLogin(final ActivationUserReq req, final ILoginResult callback) {
		asyncLoginTask(req, callback, true);
	}
}
