/*
 * Verifies with a remote service that the installed package is authorised, and registers the
 * current user against the app. The public checkAppLegitimacy() asks checkApp() for a verdict.
 * checkApp() collects the package id, the MD5 of the APK path and the access and refresh tokens,
 * and posts them through the private checkAppLegitimacy overload. The result either stores a valid
 * flag in SharedPreferencesUtil or shows an unauthorized toast and exits the app. bindUserToApp()
 * runs bindApp() on ConcurrenceExcutor, and bindApp() posts the bind request only when no bind
 * record is stored for the current user.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jh.app.util.BaseExcutor;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.UnicodeUtil;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.protocal.BindAppDTO;
import com.jh.common.login.protocal.CheckAppLegitimateDTO;
import com.jh.common.login.protocal.CheckAppResultDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.BaseEncrypt;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CheckAndBind {
	private static CheckAndBind instance;

	private BaseExcutor excutor;

	/**
	 * Lazily creates the single shared instance. Construction reads the context from AppSystem, so
	 * AppSystem must already hold its context before the first call.
	 */
	public static synchronized CheckAndBind getInstance() {
		if (instance == null) {
			instance = new CheckAndBind();
		}
		return instance;
	}

	private CheckAndBind() {
	}

	private Context mContext = AppSystem.getInstance().getContext();

	/**
	 * Returns null when the request or the parsing fails. If the package info lookup throws, the
	 * path stays empty and the fingerprint is computed from that empty path.
	 */
	public CheckAppResultDTO checkApp() {

		CheckAppResultDTO resultDto = null;
		String appPackageId = AppSystem.getInstance().getAppPackageId();
		String appPackagePath = "";
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), 0);
			String apkFilePath = appInfo.sourceDir;
			appPackagePath = apkFilePath;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String clientFinger = "";
		try {
			// The fingerprint is the MD5 of the APK path string
			clientFinger = BaseEncrypt.encryptMD5(appPackagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String token = "";
		// The token stored in SharedPreferencesUtil wins, and AppSystem's token is used only when
		// the stored one is empty. The refresh token below follows the same rule.
		if (SharedPreferencesUtil.getInstance().getAccessToken().equals("")) {
			token = AppSystem.getInstance().getAccessToken();
		} else {
			token = SharedPreferencesUtil.getInstance().getAccessToken();
		}
		String refreshToken = "";
		if (SharedPreferencesUtil.getInstance().getRefreshToken().equals("")) {
			refreshToken = AppSystem.getInstance().getRefreshToken();
		} else {
			refreshToken = SharedPreferencesUtil.getInstance().getRefreshToken();
		}
		resultDto = checkAppLegitimacy(mContext, appPackageId, token, refreshToken, clientFinger);
		return resultDto;

	}

	/**
	 * When no flag is stored yet, this asks the server. A valid and unexpired result calls
	 * validApp(), so later calls take the else branch and check the cached verdict without any
	 * network call. A null result returns without exiting, and the check runs again on the next
	 * call.
	 */
	public void checkAppLegitimacy() {
		if (!SharedPreferencesUtil.getInstance().hasValidFlag()) {
			CheckAppResultDTO appResultDTO = checkApp();
			if (appResultDTO == null) {
				return;
			}
			if (appResultDTO.getIsValid() == true) {
				// An expired result keeps the new tokens for the next attempt but stores no valid
				// flag, then exits the app.
				if (appResultDTO.getIsExpire() == true) {
					SharedPreferencesUtil.getInstance().setAccessToken(appResultDTO.getAccessToken());
					SharedPreferencesUtil.getInstance().setRefreshToken(appResultDTO.getRefreshToken());
					BaseToastV.getInstance(mContext).showToastLong(mContext.getString(R.string.unauthorized));

					 AppManager.exitApp(mContext);
				} else {
					SharedPreferencesUtil.getInstance().validApp();
				}
			} else {
				BaseToastV.getInstance(mContext).showToastLong(mContext.getString(R.string.unauthorized));

				 AppManager.exitApp(mContext);
				SharedPreferencesUtil.getInstance().invalidApp();
			}
		} else {
			if (!SharedPreferencesUtil.getInstance().isAppValidate()) {
				BaseToastV.getInstance(mContext).showToastLong(mContext.getString(R.string.unauthorized));
				AppManager.exitApp(mContext);
			}
		}
	}

	/**
	 * Does nothing when there is no user id or a bind record already exists for that user, so each
	 * user is bound at most once per stored record.
	 */
	public void bindApp() throws ContextDTO.UnInitiateException {
		if (ContextDTO.getUserId() != null) {
			if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getAppUserBind(ContextDTO.getUserId()))) {
				bindAppToUsers(mContext, AppSystem.getInstance().getAppId(),
						ContextDTO.getUserId());
			}
		}
	}

	/**
	 * The bind runs as a background task. success() writes the bind record that bindApp() checks,
	 * so later calls skip the request.
	 */
	public void bindUserToApp() {

		BaseTask task = new BaseTask() {

			@Override
			public void doTask() throws JHException {
				try {
					bindApp();
				} catch (ContextDTO.UnInitiateException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void success() {
				if (ContextDTO.getUserId() != null) {
					SharedPreferencesUtil.getInstance().setAppUserBind(
							ContextDTO.getUserId());
				}
				super.success();
			}
		};
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
	}

	private byte[] readByteFromFile(String filename) {

		File file = new File(filename);
		byte[] buffer = new byte[(int) file.length()];
		BufferedInputStream in = null;

		try {
			in = new BufferedInputStream(new FileInputStream(file));
			in.read(buffer, 0, buffer.length);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buffer;
	}

	/**
	 * Serialises the DTO with GsonUtil and passes it through UnicodeUtil.fromUnicode before
	 * posting, with a 20 s connect and 30 s read timeout. Any exception, including a parse
	 * failure, is logged and yields null.
	 */
	private CheckAppResultDTO checkAppLegitimacy(final Context context, String appPackageId, String accessToken, String refreshToken, String clientFinger) {

		CheckAppResultDTO resultDto = null;
		try {
			String strUrl = AddressConfig.getInstance().getAPPAddress() + "Pelmedor.AMP.App.SV.AppManagerSV.svc/IsAppPackageValidate";
			CheckAppLegitimateDTO checkAppLegitimateDto = new CheckAppLegitimateDTO();
			checkAppLegitimateDto.setAppPackageId(appPackageId);
			checkAppLegitimateDto.setAccessToken(accessToken);
			checkAppLegitimateDto.setClientFinger(clientFinger);
			checkAppLegitimateDto.setRefreshToken(refreshToken);
			JHHttpClient httpClient = new JHHttpClient();
			httpClient.setConnectTimeout(20 * 1000);
			httpClient.setReadTimeout(30 * 1000);
			String ret = httpClient.request(strUrl, UnicodeUtil.fromUnicode(GsonUtil.format(checkAppLegitimateDto)));
			LogUtil.println("result:" + ret);
			resultDto = GsonUtil.parseMessage(ret, CheckAppResultDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultDto;
	}

	/**
	 * Uses the shared web client from ContextDTO and ignores the response body.
	 */
	private void bindAppToUsers(Context context, String appId, String userId) throws ContextDTO.UnInitiateException {
		String strUrl = PublicUrls.UserBindApp();
		BindAppDTO bindAppDto = new BindAppDTO();
		bindAppDto.setAppId(appId);
		bindAppDto.setUserId(userId);

		JHHttpClient httpClient = ContextDTO.getWebClient();
		httpClient.setConnectTimeout(20 * 1000);
		httpClient.setReadTimeout(30 * 1000);
		httpClient.request(strUrl, GsonUtil.format(bindAppDto));
	}

}
