/*
 * Stores and reads small pieces of login, account, token, app-validation and UI state in Android
 * SharedPreferences for the rest of the app. A lazily created singleton takes the application
 * context from AppSystem once. Every accessor reopens its named preferences file through that
 * context instead of caching a SharedPreferences handle. Values are spread across several files
 * (user, session, validation, identity and a number of single-purpose files), so clearing one file
 * leaves the others intact. Each getter supplies a default for a missing key (an empty string,
 * false, true, -1 or a value from AppSystem), and setters write synchronously with commit().
 */
package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;

/***
 * use to save application data
 */
public class SharedPreferencesUtil {
	/**
	 * Single shared instance, created on the first getInstance call and then kept, so all callers
	 * read and write through the same context.
	 */
	private static SharedPreferencesUtil instance = null;
	/**
	 * Context taken from AppSystem when the singleton is built; every accessor opens its file
	 * through it, so AppSystem must already hold a context before the first getInstance call.
	 */
	private Context mContext;
	/**
	 * Public because it names both the identity preferences file and, by the same text, the key
	 * under which saveUserIdentity stores the role id.
	 */
	public static String IDENTITY = "identity";

	/**
	 * Main user preferences file, shared by the account, password, anonymous-registration,
	 * login-flag, feedback, photo, user-name and save-password entries.
	 */
	private static String USERFILE = "accoutFile";
	/**
	 * Session file kept apart from the user file, so doClearSession can wipe it without touching
	 * stored account data.
	 */
	private static String SESSIONFILE = "sessionFile";
	private static String key_account = "account";
	private static String key_password = "password";
	private static String anonymous_account = "anonymous_account";
	private static String anonymous_password = "anonymous_password";
	private static String key_session = "session";
	private static String STSTUSFILE = "statusFile";
	/**
	 * Validation file; besides the valid flag it also holds the access and refresh tokens,
	 * app-user bindings, owner info and creator id.
	 */
	private static String APPVALIDATE = "appValidate";
	private static String MESSAGECENTERCODE = "messageCenterCode";
	private static String LOGINTAG = "LOGINTAG";
	private static String annoymous_userId = "annoymous_userId";
	private static String FIRST_LOGIN = "first_login";
	private static String hasGetFeedback = "hasGetFeedback";
	private static String hasGetFeedbackMessageTag = "hasGetFeedbackMessageTag";
	private static String SAVE_PASSWORD = "save_password";
	private static String PHOTO = "photo";
	private static String USER_NAME = "user_name";
	private static String OWNER_INFO = "owner_info";
	private static String CREATOR_ID = "CREATOR_ID";
	private static String TYPEVALUE = "TYPEVALUE";
	/**
	 * Used as a file name by the sign-name, check-org and org-login-state accessors, so those
	 * three values share one file.
	 */
	private static String SIGNNAME = "SIGNNAME";
	private static String HASUPDATEMES = "HASUPDATEMES";
	/**
	 * Names the file that holds both the update response and the notify key.
	 */
	private static String UPDATERESPONSE = "UPDATERESPONSE";
	/**
	 * Used both as the file name and as the key by the pick-address accessors.
	 */
	private static String USERLOCATIONPICK = "USERLOCATIONPICK";

	/**
	 * A missing flag counts as true, so password saving is on until savePasswordStatus(false) is
	 * called.
	 */
	public boolean isSavePassword() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getBoolean(SAVE_PASSWORD, true);
	}

	public void savePasswordStatus(boolean isSave) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putBoolean(SAVE_PASSWORD, isSave);
		// commit() writes synchronously on the calling thread; its boolean result is ignored here
		// and in the other setters.
		edit.commit();
	}

	public String getPhoto() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		// Returns an empty string when no photo has been saved; the user-name getter below behaves
		// the same way.
		return setPreferences.getString(PHOTO, "");
	}

	public void setPhoto(String photo) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putString(PHOTO, photo);
		edit.commit();
	}

	public String getUserName() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(USER_NAME, "");
	}

	public void setUserName(String userName) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putString(USER_NAME, userName);
		edit.commit();
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private SharedPreferencesUtil() {
		mContext = AppSystem.getInstance().getContext();
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each build an
	 * instance; later calls just return the cached one.
	 */
	public synchronized static SharedPreferencesUtil getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesUtil();
		}
		return instance;
	}

	public void saveAccount(String account) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putString(key_account, account);
		edit.commit();
	}
	
	public void savePickAddr(String picAdd) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERLOCATIONPICK, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putString(USERLOCATIONPICK, picAdd);
		edit.commit();
	}
	
	public String getPickAddr() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERLOCATIONPICK, Activity.MODE_PRIVATE);
		return setPreferences.getString(USERLOCATIONPICK, "");
	}
	
	/**
	 * Stored in the user file; getFeedbackMessageTag reads it back with a default of true.
	 */
	public void saveFeedbackMessageSuccessTag(boolean dealResult) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putBoolean(hasGetFeedbackMessageTag, dealResult);
		edit.commit();
	}

	public void savePassword(String password) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putString(key_password, password);
		edit.commit();
	}

	public void saveFeedbackTag(boolean bool) {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor edit = setPreferences.edit();
		edit.putBoolean(hasGetFeedback, bool);
		edit.commit();
	}

	public void saveStatus(String status) {
		mContext.getSharedPreferences(STSTUSFILE, Activity.MODE_PRIVATE);
	}

	/**
	 * Writes to the session file rather than the user file; getSession reads it and doClearSession
	 * erases it.
	 */
	public void saveSession(String session) {
		SharedPreferences sessionPreferences = mContext.getSharedPreferences(
				SESSIONFILE, Activity.MODE_PRIVATE);
		Editor sessionEditor = sessionPreferences.edit();
		sessionEditor.putString(key_session, session);
		sessionEditor.commit();
	}


	/**
	 * File name and key are the same string, so the code sits alone in its own file.
	 */
	public void saveMessageCenterCode(String code) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				MESSAGECENTERCODE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(MESSAGECENTERCODE, code);
		editor.commit();
	}

	/**
	 * Anonymous credentials use their own keys in the user file, so they are kept alongside the
	 * formal account and password without overwriting them.
	 */
	public void saveAnonymousRegisterAccount(String account) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(anonymous_account, account);
		editor.commit();
	}
	public void saveAnonymousRegisterPass(String pass) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(anonymous_password, pass);
		editor.commit();
	}

	/**
	 * Flag read by isLogin, which treats a missing entry as not logged in.
	 */
	public void saveLoginTag(boolean isLogin) {
		SharedPreferences preferences = mContext.getSharedPreferences(USERFILE,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(LOGINTAG, isLogin);
		editor.commit();
	}

	public void saveAnonymousUserId(String userId) {
		SharedPreferences preferences = mContext.getSharedPreferences(USERFILE,
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(annoymous_userId, userId);
		editor.commit();
	}

	public String getAnonymousUserId() {
		SharedPreferences preferences = mContext.getSharedPreferences(USERFILE,
				Activity.MODE_PRIVATE);
		return preferences.getString(annoymous_userId, "");
	}

	/**
	 * Defaults to true when never saved, unlike hasGetFeedback, which defaults to false.
	 */
	public boolean getFeedbackMessageTag() {
		SharedPreferences preferences = mContext.getSharedPreferences(USERFILE,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean(hasGetFeedbackMessageTag, true);
	}

	public boolean hasGetFeedback() {
		SharedPreferences preferences = mContext.getSharedPreferences(USERFILE,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean(hasGetFeedback, false);
	}

	public String getAccount() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(key_account, "");
	}
	public String getAnonymousRegisterAccout() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(anonymous_account, "");
	}
	public String getAnonymousRegisterPass() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(anonymous_password, "");
	}

	public boolean isLogin() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getBoolean(LOGINTAG, false);
	}

	public String getPassword() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				USERFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(key_password, "");
	}

	/**
	 * Yields an empty string both before any saveSession call and after doClearSession.
	 */
	public String getSession() {
		SharedPreferences setPreferences = mContext.getSharedPreferences(
				SESSIONFILE, Activity.MODE_PRIVATE);
		return setPreferences.getString(key_session, "");
	}


	/**
	 * clear() removes every key in the session file, not only the session string, and commit()
	 * applies the removal at once.
	 */
	public void doClearSession() {
		SharedPreferences sessionPreferences = mContext.getSharedPreferences(
				SESSIONFILE, Activity.MODE_PRIVATE);
		Editor sessionEditor = sessionPreferences.edit();
		sessionEditor.clear();
		sessionEditor.commit();
	}

	/**
	 * Delegates to ContextDTO.clearContext; the account, password and login flag that this class
	 * keeps in the user file stay as stored.
	 */
	public void doClearAccount() {
		ContextDTO.clearContext();
	}

	/**
	 * 保存accesstoken信息
	 */
	public void setAccessToken(String accessToken) {
		// Stored under a literal key in the validation file; getAccessToken returns an empty
		// string until a token is saved.
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("accessToken", accessToken);
		editor.commit();
	}

	public String getAccessToken() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		return preferences.getString("accessToken", "");
	}

	/**
	 * The key is spelled RefreshToken with a capital R, and getRefreshToken reads the same
	 * literal, so both must change together.
	 */
	public void setRefreshToken(String refreshToken) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("RefreshToken", refreshToken);
		editor.commit();
	}

	public String getRefreshToken() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		return preferences.getString("RefreshToken", "");
	}

	/**
	 * The key carries the user id and the value repeats it: for userId "42" the entry is
	 * "appUserBind42" -> "42", so bindings for several users can sit side by side in the
	 * validation file.
	 */
	public void setAppUserBind(String userId) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("appUserBind" + userId, userId);
		editor.commit();
	}

	/**
	 * Returns the given id when that user was bound and an empty string otherwise, so a caller can
	 * test binding by checking for emptiness.
	 */
	public String getAppUserBind(String userId) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		return preferences.getString("appUserBind" + userId, "");
	}

	/**
	 * 取是否是首次登陆，在app
	 */
	public Boolean getFirstLogin() {
		// Returns a boxed Boolean that is true when nothing is stored; within this class it can
		// only change to false, through setFirstLogin.
		return mContext.getSharedPreferences(FIRST_LOGIN,
				Activity.MODE_PRIVATE).getBoolean("first_login", true);
	}

	/**
	 * 设置标识：不是首次登陆
	 */
	public void setFirstLogin() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				FIRST_LOGIN, Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("first_login", false);
		editor.commit();
	}

	/**
	 * 判断APP当前的验证状态，是否通过验证-当SharedPreferences中的值不存在时，默认为不通过
	 * 
	 * @return true - 已通过验证
	 */
	public boolean isAppValidate() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		boolean appValidate = preferences.getBoolean("valid", false);
		return appValidate;
	}

	/**
	 * 使APP验证无效
	 */
	public void invalidApp() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		// Writes false explicitly rather than removing the key, so hasValidFlag still reports true
		// afterwards.
		preferences.edit().putBoolean("valid", false).commit();
	}

	/**
	 * 判断存储中是否有验证值
	 * 
	 * @return true - 存在验证值
	 */
	public boolean hasValidFlag() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		// contains() tells an absent flag apart from a stored false; isAppValidate cannot, because
		// both read as false there.
		boolean hasFlag = preferences.contains("valid");
		return hasFlag;
	}

	/**
	 * 使APP验证有效
	 */
	public void validApp() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		preferences.edit().putBoolean("valid", true).commit();
	}

	/**
	 * 保存应用拥有者的信息
	 */
	public void saveOwnerInfo(String ownerString) {
		// Owner info and creator id share the validation file with the valid flag and tokens.
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		preferences.edit().putString(OWNER_INFO, ownerString).commit();
	}

	public String getOwnerInfo() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		return preferences.getString(OWNER_INFO, "");
	}

	/**
	 * 保存应用拥有者的id
	 */
	public void saveCreatorId(String creatorId) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		preferences.edit().putString(CREATOR_ID, creatorId).commit();
	}

	public String getCreatorId() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				APPVALIDATE, Activity.MODE_PRIVATE);
		return preferences.getString(CREATOR_ID, "");
	}

	// 第三方登陆
	/**
	 * 获得上一次登陆方式是否是第三方
	 */
	public boolean isLastestLoginISThirdpart() {
		// Uses its own file and key, so clearing the session file leaves this flag unchanged.
		SharedPreferences sp = mContext.getSharedPreferences(
				"LastestLoginISThirdpart", Activity.MODE_PRIVATE);
		return sp.getBoolean("isLastestLoginISThirdpart", false);
	}

	public void setLastestLoginISThirdpart(boolean isthird) {
		SharedPreferences sp = mContext.getSharedPreferences(
				"LastestLoginISThirdpart", Activity.MODE_PRIVATE);
		sp.edit().putBoolean("isLastestLoginISThirdpart", isthird).commit();
	}

	/**
	 * 保存当前APP类型是否是组织or个人,
	 * 
	 * @param isOrgApp
	 *            TRUE -> 组织APP，FALSE -> 个人APP
	 */
	public void setOrgApp(boolean isOrgApp) {
		SharedPreferences preferences = mContext.getSharedPreferences(IDENTITY,
				Activity.MODE_PRIVATE);
		preferences.edit().putBoolean("isOrgApp", isOrgApp).commit();
	}

	/**
	 * 保存当前用户身份
	 */
	public void saveUserIdentity(int roleId) {
		// The role id is stored in the identity file under the key "identity", the same text as
		// the file name.
		SharedPreferences preferences = mContext.getSharedPreferences(IDENTITY,
				Activity.MODE_PRIVATE);
		preferences.edit().putInt("identity", roleId).commit();
	}

	/**
	 * The key literal orgCreatroId is read back by getOrgCreatorId, so the spelling must match in
	 * both places.
	 */
	public void saveOrgCreateId(String orgCreatroId) {
		SharedPreferences preferences = mContext.getSharedPreferences(IDENTITY,
				Activity.MODE_PRIVATE);
		preferences.edit().putString("orgCreatroId", orgCreatroId).commit();
	}

	public String getOrgCreatorId() {
		SharedPreferences preferences = mContext.getSharedPreferences(IDENTITY,
				Activity.MODE_PRIVATE);
		return preferences.getString("orgCreatroId", "");
	}

	public void saveOrgId(String orgId) {
		SharedPreferences preferences = mContext.getSharedPreferences(IDENTITY,
				Activity.MODE_PRIVATE);
		preferences.edit().putString("orgId", orgId).commit();
	}

	/**
	 * Returns -1 when no type value has been saved.
	 */
	public int getTYPEVALUE() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				TYPEVALUE, Activity.MODE_PRIVATE);
		return preferences.getInt("TYPEVALUE", -1);
	}

	public void saveTYPEVALUE(int typeValue) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				TYPEVALUE, Activity.MODE_PRIVATE);
		preferences.edit().putInt("TYPEVALUE", typeValue).commit();
	}

	public String getSIGNNAME() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				SIGNNAME, Activity.MODE_PRIVATE);
		return preferences.getString("SIGNNAME", "");
	}

	public void saveSIGNNAME(String signName) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				SIGNNAME, Activity.MODE_PRIVATE);
		preferences.edit().putString("SIGNNAME", signName).commit();
	}

	public String getActiveList() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"ActiveList", Activity.MODE_PRIVATE);
		return preferences.getString("ActiveList", "");
	}

	public void saveActiveList(String ActiveList) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"ActiveList", Activity.MODE_PRIVATE);
		preferences.edit().putString("ActiveList", ActiveList).commit();
	}

	public String getLayoutVersion() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"layoutVersion", Activity.MODE_PRIVATE);
		// When no layout version is stored, the default comes from AppSystem at each call, so the
		// result follows AppSystem until saveLayoutVersion records a value.
		return preferences.getString("layoutVersion",
				AppSystem.getInstance().getLayoutVersion());
	}

	public void saveLayoutVersion(String layoutVersion) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"layoutVersion", Activity.MODE_PRIVATE);
		preferences.edit().putString("layoutVersion", layoutVersion).commit();
	}

	public String getApprovalFlag() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"approvalFlag", Activity.MODE_PRIVATE);
		// Same fallback as getLayoutVersion: AppSystem's approval flag is returned until
		// saveApprovalFlag stores one.
		return preferences.getString("approvalFlag",
				AppSystem.getInstance().getApprovalFlag());
	}

	public void saveApprovalFlag(String approvalFlag) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"approvalFlag", Activity.MODE_PRIVATE);
		preferences.edit().putString("approvalFlag", approvalFlag).commit();
	}

	public void saveCheckOrg(String str) {
		SharedPreferences preferences = mContext.getSharedPreferences(SIGNNAME,
				Activity.MODE_PRIVATE);
		// A null argument is turned into an empty string before the write, so getCheckOrg returns
		// an empty string in that case as well.
		str = str == null ? "" : str;
		preferences.edit().putString("checkorg", str).commit();
	}

	public String getCheckOrg() {
		SharedPreferences preferences = mContext.getSharedPreferences(SIGNNAME,
				Activity.MODE_PRIVATE);
		return preferences.getString("checkorg", "");
	}
	public void saveOrgloginState(boolean flag) {
		SharedPreferences preferences = mContext.getSharedPreferences(SIGNNAME,
				Activity.MODE_PRIVATE);
		preferences.edit().putBoolean("orgloginState", flag).commit();
	}

	public boolean getOrgloginState() {
		SharedPreferences preferences = mContext.getSharedPreferences(SIGNNAME,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean("orgloginState", false);
	}
	
	/**
	 * Writes the update flag that getHasUpateMes reads back, with false as its default.
	 */
	public void hasUpadaeMes(boolean flag) {
		SharedPreferences preferences = mContext.getSharedPreferences(HASUPDATEMES,
				Activity.MODE_PRIVATE);
		preferences.edit().putBoolean("hasupdate", flag).commit();
	}
	public boolean getHasUpateMes() {
		SharedPreferences preferences = mContext.getSharedPreferences(HASUPDATEMES,
				Activity.MODE_PRIVATE);
		return preferences.getBoolean("hasupdate", false);
	}
	
	public void saveUpdateRes(String res) {
		SharedPreferences preferences = mContext.getSharedPreferences(UPDATERESPONSE,
				Activity.MODE_PRIVATE);
		preferences.edit().putString("updateres", res).commit();
	}
	public String getUpdateRes() {
		SharedPreferences preferences = mContext.getSharedPreferences(UPDATERESPONSE,
				Activity.MODE_PRIVATE);
		return preferences.getString("updateres","");
	}
	
	/**
	 * Shares the update-response file with saveUpdateRes under a separate key, so each value can
	 * be saved without affecting the other.
	 */
	public void saveNotifykey(String res) {
		SharedPreferences preferences = mContext.getSharedPreferences(UPDATERESPONSE,
				Activity.MODE_PRIVATE);
		preferences.edit().putString("notifykey", res).commit();
	}
	public String getNotifykey() {
		SharedPreferences preferences = mContext.getSharedPreferences(UPDATERESPONSE,
				Activity.MODE_PRIVATE);
		return preferences.getString("notifykey","");
	}


}
