/*
 * Shows a login form, checks the entered account and password locally, and passes them to
 * LoginTask, which reports back through ILoginResult. On success the screen starts the socket and
 * queues an organization login task on a shared pool, then finishes. The static startLogin and
 * startLoginForResult entry points hand off to an IdealLogin from the application when one exists.
 * Otherwise they launch this screen with the "forcelogin" and message extras that onCreate and
 * onNewIntent read. forceLogin blocks every exit path (the back key and both back buttons), and
 * leaving through dealStartApp relaunches the app when this is the only screen in its task. A
 * global layout listener tracks the soft keyboard so that a back key arriving just after the
 * keyboard closes is swallowed.
 */
package com.jh.common.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.regisiter.RegistWithCaptchaActivity;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.common.utils.SettingConfigDao;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.getcode.GetCodeManager;
import com.jh.net.GetWebIP;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.UpdateOrgInfoUtils;
import com.pelmedor.commonlib.R;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginConstants;
import com.pelmedor.thirdlogininterface.event.ThirdLoginEvent;
import com.pelmedor.thirdlogininterface.interfaces.IQQLoginManager;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

import java.util.List;

public class LoginActivity extends ILoginSuccessActivity implements View.OnClickListener {
	/**
	 * Passed to setResult after a successful login; callers of startLoginForResult can also use it
	 * as their request code.
	 */
	public static final Integer RESULT_CODE = 2000;
	public static final String LOGIN_BROADCAST = "com.jh.login.broadcast";
	public static final String LOGIN_BROADCAST_CONTENT = "login_content";

	/**
	 * Dialog id shared by onResume, which shows the one-time message, and onCreateDialog, which
	 * builds it.
	 */
	private final static int SHOWDIALOG = 1001;
	/**
	 * Extra key for a message shown once in a dialog when the screen first resumes; an empty or
	 * missing value means no dialog.
	 */
	private final static String SHOW_MESSAGE = "showMessage";

	private EditText account_et;// 账号

	private EditText password_et;// 密码

	private Button backBt;// 返回
	private ImageButton imageBackButton;
	private Button registBt;// 注册

	private Button loginBt;// 登录

	private CheckBox rememberPassword;// 记住密码

	private TextView forgetPasswordTv;

	/**
	 * Taken from loginBt in init before any color change, and restored by setSendButtonToNormal.
	 */
	private int normalColor;// 正常状态下按钮的颜色

	private int unnormalColor = 0xFF888888;

	private Context mContext;

	private SettingConfigDao configDao;// 配置类

	/**
	 * Trimmed password text, kept current by the password watcher and loadApp; sendOrNot accepts
	 * it only at 6 to 16 characters.
	 */
	private String pass;

	private long firstTime;

	/**
	 * Read from the "forcelogin" extra in onCreate and onNewIntent; a missing extra leaves it
	 * false.
	 */
	private boolean forceLogin = false;// 为true时不允许直接返回

	private boolean inBackPressed;

	private String elevenDigtalPattern = "^[0-9]{11}$";

	private String digtalPattern = "^[0-9]$";

	/**
	 * Trimmed account text, read in init and loadApp; sendOrNot tests this field rather than the
	 * live text.
	 */
	private String account;

	/**
	 * Holds stored or saved-state credentials just before they are written into the fields.
	 */
	private String loginAccout;

	private String loginPass;

	/**
	 * Ensures the message dialog appears only once; reset in onCreate only when the intent carries
	 * extras.
	 */
	private boolean hasShow;

	private String message_show;

	private LinearLayout thirdloginViewLL;

	private IThirdLoginView thirdView;
	private IQQLoginManager loginManager;

	/**
	 * Keyboard state set by the global layout listener: whether it is shown now, whether it has
	 * just gone from shown to hidden, and the time of that change in ms (0 when there is none).
	 */
	private boolean isSoftKeyBoardShow = false;

	private boolean lastSoftKeyBoardStatus = false;

	private long softKeyBoardHidenTime = 0;
	/* 登录成功后执行组织登录任务的线程池 */
	private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);

	/**
	 * Static, so one value set through setGetIPservice is shared by every instance.
	 */
	static GetWebIP getIPservice;
	/**
	 * Cached app id, filled lazily by getDefaultNewsId.
	 */
	private static String defaultNewsId;

	public static void setGetIPservice(GetWebIP getIPservice) {
		LoginActivity.getIPservice = getIPservice;
	}

	/**
	 * 判断是否已经登录，如果已经登录则直接返回true。<br>
	 * 如果还没有登录，打开登录窗口。
	 * 
	 * @param context
	 */
	public static boolean validLogin(Context context) {
		// Returns true only when already logged in; otherwise it opens the login flow and returns
		// false at once, without waiting for its outcome.
		boolean ret = false;
		if (ILoginService.getIntance().isUserLogin()) {
			ret = true;
		} else {
			startLogin(context);
		}
		return ret;
	}

	/**
	 * 
	 * @param context
	 * @param forceLogin
	 *            true,用户按返回按钮时会提示"请先登录！"。 <br>
	 *            false,按返回按钮直接返回，不再等待用户登录。
	 */
	public static void startLogin(Context context, boolean forceLogin, String showMessage) {
		// 从PublicApplication判断是否有自定义登录类
		IdealLogin login = ((PublicApplication) context.getApplicationContext()).getIdealLogin();
		// A custom IdealLogin replaces this screen completely, and forceLogin and showMessage are
		// not passed to it. The application context must be a PublicApplication or the cast fails.
		if (login != null) {
			login.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.putExtra("forcelogin", forceLogin);
			intent.putExtra(SHOW_MESSAGE, showMessage);
			intent.setClass(context, LoginActivity.class);
			// NEW_TASK allows a non-Activity context to start the screen. CLEAR_TOP reuses an
			// existing instance, which then gets the intent in onNewIntent.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * 
	 * @param context
	 * @param forceLogin
	 *            true,用户按返回按钮时会提示"请先登录！"。 <br>
	 *            false,按返回按钮直接返回，不再等待用户登录。
	 */
	public static void startLogin(Context context, boolean forceLogin) {
		// An empty message means onResume shows no dialog.
		startLogin(context, forceLogin, "");
	}

	/**
	 * 
	 * @param context
	 *            用户按返回按钮直接返回，不再等待用户登录。
	 */
	public static void startLogin(Context context) {
		startLogin(context, false);
	}

	/**
	 * 
	 * @param context
	 * @param requestCode
	 *            例如：LoginActivity.RESULT_CODE
	 */
	public static void startLoginForResult(Context context, int requestCode) {
		// 从PublicApplication判断是否有自定义登录类
		IdealLogin login = ((PublicApplication) context.getApplicationContext()).getIdealLogin();
		if (login != null) {
			login.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			// No forcelogin extra is set here, so back exits are allowed; context must be an
			// Activity for the cast.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * @param context
	 * @param requestCode
	 * @param callBack
	 *            成功登录时的回调
	 */
	public static void startLoginForResult(Context context, int requestCode, ILoginSuccess callBack) {
		// 从PublicApplication判断是否有自定义登录类
		IdealLogin login = ((PublicApplication) context.getApplicationContext()).getIdealLogin();
		// The callback is stored before the branch, so it is set on the IdealLogin path as well;
		// each exit path clears it with setLoginCallBack(null).
		LoginTask.setLoginCallBack(callBack);
		if (login != null) {
			login.dealLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		mContext = this;

		// init looks up the views, so it must follow setContentView and come before the fields are
		// filled below.
		init();

		Intent intent = getIntent();
		Bundle bundle = null ;
		if (intent != null){
			bundle =intent.getExtras();
		}
		if (bundle != null) {
			forceLogin = bundle.getBoolean("forcelogin");
			hasShow = false;
			message_show = bundle.getString(SHOW_MESSAGE);
		}

		configDao = new SettingConfigDao(this);
		// Stored credentials are restored only when the last login was not third-party, and the
		// password only when remember-password is on. The password is set after the account
		// because the account watcher clears the password field.
		if (!SharedPreferencesUtil.getInstance().isLastestLoginISThirdpart()) {
			loginAccout = SharedPreferencesUtil.getInstance().getAccount();
			loginPass = SharedPreferencesUtil.getInstance().getPassword();
			account_et.setText(loginAccout);
			if (configDao.getRememberPass()) {
				password_et.setText(loginPass);
				rememberPassword.setChecked(true);
			} else {
				password_et.setText("");
				rememberPassword.setChecked(false);
			}
		}
		((ScrollView) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);

		// Registration lets onEventMainThread receive ThirdLoginEvent; onDestroy undoes it.
		EventControler.getDefault().register(this);

		loginManager = (IQQLoginManager) ImplerControl.getInstance().getImpl(
				ThirdLoginConstants.ThirdLogin, "IQQLoginManager", null);
		// The third-party view is added only when an implementation is found and checkKeyExist
		// passes. It is detached from any previous parent first, because addView throws when a
		// view already has a parent.
		if (loginManager != null && loginManager.checkKeyExist()) {
			thirdView = loginManager.getThirdLoginView(LoginActivity.this);
			if (thirdView != null) {
				thirdloginViewLL.removeAllViews();
				if (((View) thirdView).getParent() != null) {
					((ViewGroup) ((View) thirdView).getParent()).removeAllViews();
				}
				thirdloginViewLL.addView((View) thirdView);
				thirdloginViewLL.setVisibility(View.VISIBLE);
			} else {
				thirdloginViewLL.setVisibility(View.GONE);
			}
		}
		final View activityRootView = findViewById(R.id.loginactivityrootlayout);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				activityRootView.getWindowVisibleDisplayFrame(r);
				// The keyboard counts as shown when more than 100 px of the root is covered. For
				// example, a 1920 px root with a 1000 px visible frame gives 920, so it is shown.
				// When the keyboard hides after being shown, the hide time is recorded for
				// onKeyUp.
				int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
				if (heightDiff > 100) {
					isSoftKeyBoardShow = true;
					lastSoftKeyBoardStatus = false;
					softKeyBoardHidenTime = 0;
				} else {
					if (isSoftKeyBoardShow) {
						lastSoftKeyBoardStatus = true;
						softKeyBoardHidenTime = System.currentTimeMillis();
					}
					isSoftKeyBoardShow = false;
				}
			}
		});
		
		// Runs last, so an account from SharePreferenceScheme overrides the stored one (and,
		// through the watcher, clears the password).
		setInitData();
	}
	private void setInitData(){
		String account = SharePreferenceScheme.getInstance(this)
				.getAccount();
		if (!TextUtils.isEmpty(account)) {
			account_et.setText(account);
		}
		// Clearing makes the scheme account a one-time value.
		SharePreferenceScheme.getInstance(this).clear();
	}
	public void init() {
		backBt = (Button) findViewById(R.id.menu_config_back);
		backBt.setOnClickListener(this);
		imageBackButton = (ImageButton) findViewById(R.id.menu_config_back_imagebutton);
		imageBackButton.setOnClickListener(this);
		// Only when the text back button is visible: a label keeps the text button, and no label
		// swaps in the image button.
		if (backBt.getVisibility() == View.VISIBLE) {
			if (backBt.getText().length() > 0) {
				backBt.setVisibility(View.VISIBLE);
				imageBackButton.setVisibility(View.GONE);
			} else {
				imageBackButton.setVisibility(View.VISIBLE);
				backBt.setVisibility(View.GONE);
			}

		}
		registBt = (Button) findViewById(R.id.menu_config_confirm);
		registBt.setOnClickListener(this);
		loginBt = (Button) findViewById(R.id.load_buttong);
		normalColor = loginBt.getCurrentTextColor();
		loginBt.setOnClickListener(this);
		rememberPassword = (CheckBox) findViewById(R.id.logincheckbox);
		rememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// configDao is created in onCreate after init, before onCreate calls setChecked.
				configDao.saveLoginName(isChecked);

			}
		});
		forgetPasswordTv = (TextView) findViewById(R.id.forget_password);
		forgetPasswordTv.setOnClickListener(this);
		
		account_et = (EditText) findViewById(R.id.load_account);
		account = account_et.getText().toString().trim();
		// Any account change, including a programmatic setText, empties the password.
		account_et.addTextChangedListener(new TextWatcher() {// 账号改变时清空密码
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						password_et.setText("");
						sendOrNot();
					}
				});
		password_et = (EditText) findViewById(R.id.load_password);
		pass = password_et.getText().toString().trim();
		password_et.addTextChangedListener(new TextWatcher() {// 监听输入密码的全部内容
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// Keeps pass current so sendOrNot checks the latest length.
						pass = s.toString().trim();
						sendOrNot();
					}
				});

		registBt.requestFocus();
		thirdloginViewLL = (LinearLayout) findViewById(R.id.thirdloginViewLL);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A back key with the keyboard showing only hides the keyboard. One arriving within 200 ms
		// of the keyboard hiding is swallowed: hidden at t=1000 and released at t=1150 gives 150 <
		// 200. Every key returns true, so default key-up handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSoftKeyBoardShow) {
				lastSoftKeyBoardStatus = false;
				softKeyBoardHidenTime = 0;
				hideSoftInputMethod(LoginActivity.this);
			} else {
				if (lastSoftKeyBoardStatus) {
					 long curTime = System.currentTimeMillis();
					 if ((curTime - softKeyBoardHidenTime) < 200) {
						lastSoftKeyBoardStatus = false;
						softKeyBoardHidenTime = 0;
						return true;
					}
				}
				if (forceLogin) {// 不可以退出
					showToast(R.string.login_first);
				} else {// 可以退出
					dealStartApp();
					// Drops any pending ILoginSuccess callback once the user leaves without
					// logging in.
					LoginTask.setLoginCallBack(null);
					finish();
				}
			}
		}
		return true;
	}

	private void loadApp() {
		// Set before validation, so even a rejected attempt marks the last login as not
		// third-party.
		SharedPreferencesUtil.getInstance().setLastestLoginISThirdpart(false);
		account = account_et.getText().toString().trim();
		pass = password_et.getText().toString().trim();

		// Checks run in order: empty account, empty password, under 6 characters, over 16. A
		// 5-character password gets the too-short toast and a 17-character one the too-long toast;
		// only 6 to 16 pass.
		if (account.length() == 0) {// 判断输入的账号是否为空
			BaseToast.getInstance(getApplicationContext(), R.string.input_account_first_please).show();
			return;
		} else if (pass.length() == 0) {// 是否为空。
			BaseToast.getInstance(getApplicationContext(), R.string.password_notnull).show();
			return;
		} else if ((pass.length() > 0 && pass.length() < 6)) {
			BaseToast.getInstance(getApplicationContext(), R.string.passlenth_less_6).show();
			return;
		} else if ((pass.length() > 16)) {
			BaseToast.getInstance(getApplicationContext(), R.string.pass_lenth_morethan_16).show();
			return;
		}
		new LoginTask(LoginActivity.this).asyncLogin(account, pass, new LoginTask.ILoginResult() {

			@Override
			public void success(String account, String password) {
				// 用户身份类型为2时获取码
				LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
					@Override
					public void apptype(int apptype, String orgId, String orgCreatorId) {
						// Only app type 2 fetches a code through GetCodeManager.
						if (apptype == 2) {
							GetCodeManager.getCode(null);
						}
					}
				});
				
				LoginActivity.this.hideLoading();
				// The result is set before finish so a caller of startLoginForResult receives
				// RESULT_CODE.
				setResult(RESULT_CODE);
				Toast.makeText(getApplicationContext(), R.string.login_success, Toast.LENGTH_SHORT).show();
				loginSuccessInitSocket();
				dealStartApp();
				LoginActivity.this.finish();
			}

			@Override
			public void failed(String errorMessage) {
				LoginActivity.this.hideLoading();
				// A null or empty error is replaced by the generic login-failed text.
				if (errorMessage == null || errorMessage.equals("")) {
					errorMessage = getString(R.string.login_fail);
				}
				BaseToastV.getInstance(LoginActivity.this).showToastLong(errorMessage);
			}
		});
	
		// The loading dialog is shown after the task starts and is hidden in both callbacks.
		showLoading(getString(R.string.logining_holdon), false);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.println("login onNewIntent");
		Bundle bundle = null ;
		if (intent != null){
			bundle =intent.getExtras();
		}
		if (bundle != null) {
			// Only forceLogin is refreshed; a new message extra is not read here.
			forceLogin = bundle.getBoolean("forcelogin");
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtil.println("login onSaveInstanceState");
		// Saved field texts are put back in onRestoreInstanceState.
		outState.putString("loginAccount", account_et.getText().toString());
		outState.putString("loginPass", password_et.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.println("login onRestoreInstanceState");
		loginAccout = savedInstanceState.getString("loginAccount");
		loginPass = savedInstanceState.getString("loginPass");
		// The account is set first because its watcher clears the password field.
		account_et.setText(loginAccout);
		password_et.setText(loginPass);
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	public static String getDefaultNewsId(){
		// A null or empty app id returns null without caching, so later calls check again; the
		// first non-empty id is kept.
		if (TextUtils.isEmpty(defaultNewsId)){
			String Id = AppSystem.getInstance().getAppId();
			if(TextUtils.isEmpty(Id)){
				return null;
			}else{
				defaultNewsId = Id;
			}
		}
		return defaultNewsId;
	}
	
	public static boolean existDefaultNewsId(){
		return (getDefaultNewsId() != null);
	}

	@Override
	public void onClick(View v) {

		// Both back buttons behave like the back key, without the keyboard timing check.
		if (v == backBt) {
			if (inputMethodManagerisShow()) {
				hideSoftInputMethod(this);
			}
			if (forceLogin) {// 不可以退出
				showToast(R.string.login_first);
			} else {// 可以退出
				dealStartApp();
				LoginTask.setLoginCallBack(null);
				finish();
			}
		}
		if (v == imageBackButton) {
			if (inputMethodManagerisShow()) {
				hideSoftInputMethod(this);
			}
			if (forceLogin) {// 不可以退出
				showToast(R.string.login_first);
			} else {// 可以退出
				dealStartApp();
				LoginTask.setLoginCallBack(null);
				finish();
			}

		}
		if (v == registBt) {
			startActivity(new Intent(LoginActivity.this, RegistWithCaptchaActivity.class));
		}
		if (v == loginBt) {
			if (inputMethodManagerisShow()) {
				hideSoftInputMethod(this);
			}
			loadApp();
		}
		 if (v == forgetPasswordTv) {
			 startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
		 }
	}

	private void dealStartApp() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The top task is treated as having another screen under this one when numActivities > 1.
		// Otherwise the app's launch intent is started so leaving does not empty the task.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(2);

		if (list != null && list.get(0).numActivities > 1) {

		} else {// 当前任务中没有其他界面时，启动应用程序

			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	public void sendOrNot() {// 认真判断是否可以发送
		// The account is OK when it is non-null and non-empty. Only then does a 6 to 16 character
		// password restore the normal button color.
		boolean isSend = isAccountOK(account);
		if (isSend == true) {// 登录
			if (pass.length() >= 6 && pass.length() <= 16) {
				setSendButtonToNormal();
			} else {
				setSendButtonToGray();
			}
		} else {// 不登录
			setSendButtonToGray();
		}

	}

	private void setSendButtonToNormal() {
		loginBt.setTextColor(normalColor);
	}

	private void setSendButtonToGray() {
	}

	private boolean isAccountOK(String accoutn) {

		return accoutn != null && accoutn.length() > 0;
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}

	private boolean inputMethodManagerisShow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no view argument reports whether the input method is active for any
		// view.
		return imm.isActive();
	}

	public static void hideSoftInputMethod(Context con) {
		// Does nothing unless con is an Activity with a focused view that has a window token.
		if (con != null && ((Activity) con).getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder binder = ((Activity) con).getCurrentFocus().getWindowToken();
			if (binder != null) {
				imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 登录成功后初始化socket，并执行组织登录任务
	 */
	public static void loginSuccessInitSocket() {
		// Runs only when ContextDTO holds an origin string. It parses a ReturnInfo and
		// re-serializes its inner ContextDTO as the payload for OrgLoginTask. The socket starts at
		// once, but the organization task is queued only for a non-empty user id; otherwise a
		// JHException is created and its trace printed.
		String originJsonContent = ContextDTO.getOriginString();
		if (originJsonContent != null) {
			String userId = ContextDTO.getInstance().getLoginUserID();
			ContextDTO.ReturnInfo retInfo = GsonUtil.parseMessage(originJsonContent, ContextDTO.ReturnInfo.class);
			originJsonContent = GsonUtil.format(retInfo.getContextDTO());
			
			/* 建立socket通信 */
			SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(), ContextDTO.getUserId());
			
			OrgLoginTask mLoginTask = new OrgLoginTask(AppSystem.getInstance().getContext(), userId,
					originJsonContent, new ITaskCallBack() {

						@Override
						public void success(Object result) {
							// On success the user status code is set to 1, then a success event
							// and an InitSocketEvent of type "oa_msg" are posted.
							UpdateOrgInfoUtils.getInstance().setUserStatusCode(AppSystem.getInstance().getContext(),
									ILoginService.getIntance().getLastUserId(), 1);
							
							LoginSuccessNotifyCCPEvent event = new LoginSuccessNotifyCCPEvent();
							EventControler.getDefault().post(event);
							
							InitSocketEvent socketEvent = new InitSocketEvent();
							socketEvent.setContext(AppSystem.getInstance().getContext());
							socketEvent.setMsgType("oa_msg");
							EventControler.getDefault().post(socketEvent);
						}

						@Override
						public void fail(Object error) {
							LoginFailNotifyCCPEvent event = new LoginFailNotifyCCPEvent();
							// The error object is cast to String for the event.
							event.setError((String) error);
							EventControler.getDefault().post(event);
						}
					});
			
			if (!TextUtils.isEmpty(userId)) {
				excutor.appendTask(mLoginTask);
			} else {
				try {
					throw new JHException("Network_requests_userId_is_empty");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void onEventMainThread(ThirdLoginEvent event) {
		// Third-party logins get the same socket and organization setup as the password path.
		loginSuccessInitSocket();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args){
		Dialog dialog = null;
		switch (id) {
			case SHOWDIALOG:
			{
				// A single-button dialog showing message_show; the right button dismisses it and
				// the left one is hidden.
				final NewsPushDialog dia = new NewsPushDialog(this, false);
				dia.setTitle("提示");
				dia.setRightMsg("确定");
				dia.setMessage(message_show);
				dia.setRightButtonOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});
				dia.setLeftBtVisibility(View.GONE);
				dialog = dia;
				break;
			}
			default:{
				dialog = super.onCreateDialog(id, args);
			}
				
		}
		return dialog;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		// Shows the dialog once per creation and only for a non-empty message.
		if (!hasShow && (!TextUtils.isEmpty(message_show))) {
			hasShow = true ;
			showDialog(SHOWDIALOG, null);
		}
		super.onResume();
	};

}
