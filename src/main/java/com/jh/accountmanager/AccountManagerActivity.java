/*
 * Implements the account and security settings screen. It shows which phone, mail and IU accounts
 * are bound to the logged-in user, opens the screens for binding them and for changing the login
 * or deal password, and handles logout. On creation it asks the server for the bound accounts
 * through a background task, and checkLocalSession renders them, also when that request fails. A
 * managed dialog changes the login password, and a popup changes the phone number with a 90-second
 * countdown on its code button, driven by the handler. Logout finishes asynchronously: the login
 * service calls doAfterLogout, which runs reAnonymousLogin to clear local data and return to
 * login.
 */
package com.jh.accountmanager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jh.app.util.BaseActivityTask;
import com.jh.app.util.BaseExcutor;
import com.jh.app.util.BaseToast;
import com.jh.app.util.MaxnumTextWatcher;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ChangeAccountDTO;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailbindingActivity;
import com.jh.common.login.PhoneBindingActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.task.ChangePasswordTask;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.userinfo.UserInfoController;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.interfaces.IActivity;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * * 账户管理 设置界面
 * 
 */
public class AccountManagerActivity extends BaseCollectActivity
{

	/**
	 * True when the launching intent asked for an immediate logout; reAnonymousLogin reads it
	 * again to decide how to reopen the login screen.
	 */
	private boolean gotologout;
	/**
	 * Managed-dialog id passed to showDialog and dismissDialog for the change-login-password
	 * dialog.
	 */
	private static final int SHOW_CHANGEDIALOG = 11011;
	private Context mContext;
	private EditText et_password_old;
	private RelativeLayout change_dealpass_rl, findback_dealpass_rl,
			change_longinpass_rl;
	private EditText confirmNewPwdEditText;
	private EditText newPwdEditText;
	private Drawable normalBack;
	private RelativeLayout top;

	/**
	 * Text colour of the get-code button before it is greyed, so the countdown can restore it when
	 * it ends.
	 */
	private int currentColor;
	/**
	 * Records which back control onCreate found in use: 0 none, 1 the text button, 2 the image
	 * button; reShowCancel restores only that one after the password dialog hides both.
	 */
	private int cancel_button_is_visible;

	/**
	 * Resolved once, when the activity is constructed; gotoBaseWebContentActivity builds its URL
	 * from it.
	 */
	private String goldAddress = AddressConfig.getInstance().getAddress(
			"GoldAddress");

	/**
	 * Filled from the server's JSON in doTask and read in success on the main thread.
	 */
	private List<ReturnAccount> bindAccount;
	private String phoneAccount;
	private String mailAccount;
	private String mIUAccount; // IUAccount

	private RelativeLayout cellphone_binding_rl;
	private RelativeLayout mail_binding_rl;
	private RelativeLayout iu_binding_rl;
	private TextView cellphoneAccountTv_show;
	private TextView cellphoneAccountTv;
	private ImageView cellphoneAccount_rightarrow;
	private TextView mailAccountTv_show;
	private TextView mailAccountTv;
	private ImageView mailAccount_rightarrow;
	private TextView IUAccountTv_show;
	private TextView IUAccountTv;
	private ImageView IUAccount_rightarrow;

	/**
	 * Extra keys used by startActvity for the bound mail and phone accounts.
	 */
	public static String MAILACCOUNTSTR = "mailAccount";
	public static String PHONEACCOUNTSTR = "phoneAccount";
	/**
	 * Result code that PhoneBindingActivity and MailbindingActivity must return for
	 * onActivityResult to accept new account data.
	 */
	private static final int SUCESS = 2000;
	private Button logout;
	private Button account_safe_back;
	private ImageButton imageButton;
	/**
	 * Holds the id of the user being logged out, taken just before ILoginService.logout runs.
	 */
	private String tempUserId;
	/**
	 * Expected what-value of the next countdown tick; it starts at 1 and is reset to 1 both when a
	 * countdown starts and when it ends.
	 */
	private int timerIndex = 1;
	/**
	 * Length of the countdown in one-second ticks.
	 */
	private int delayTime = 90; // 1分30秒
	/**
	 * Runs the code-button countdown and the logout toast on the main thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only the tick whose what equals timerIndex advances the count. Trace: the click
			// posts what=1; that tick sets timerIndex to 2, shows 90-2+1=89 and posts what=2 a
			// second later, and so on.
			if (msg.what == timerIndex)
			{
				// A fresh Message is needed because the one being handled is recycled after
				// handleMessage returns.
				Message message = new Message();
				timerIndex++;
				message.what = timerIndex;
				getActiveCode.setText(getString(R.string.get_auth_code_space)
						+ (delayTime - timerIndex + 1));
				sendMessageDelayed(message, 1000);

				// On the tick with what=90, timerIndex has just become 91, the label shows 0 and a
				// what=91 tick is queued; resetting timerIndex to 1 makes that queued tick match
				// nothing, so it is dropped.
				if (msg.what == delayTime)
				{

					getActiveCode.setClickable(true);
					getActiveCode.setTextColor(currentColor);
					getActiveCode.setText(getString(R.string.get_auth_code));

					timerIndex = 1;

					return;
				}
			}
			// 10000 is posted by reAnonymousLogin; the countdown cannot reach it because it stops
			// at 90.
			if (msg.what == 10000)
			{
				showToast(getString(R.string.logout_success));
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Reassigned each time the phone popup opens, so the handler always updates the button of the
	 * latest popup.
	 */
	private Button getActiveCode;

	/**
	 * The order matters: the back-control visibility is decided before any dialog can hide the
	 * controls, and the logout button's original background is saved so onResume can restore it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountmanager);

		cellphone_binding_rl = (RelativeLayout) findViewById(R.id.cellphone_binding_rl);
		mail_binding_rl = (RelativeLayout) findViewById(R.id.mail_binding_rl);
		iu_binding_rl = (RelativeLayout) findViewById(R.id.iu_binding_rl);
		top = (RelativeLayout) findViewById(R.id.account_safe_top);
		change_longinpass_rl = (RelativeLayout) findViewById(R.id.change_longinpass_rl);
		change_longinpass_rl.setOnClickListener(onClickListener);
		change_dealpass_rl = (RelativeLayout) findViewById(R.id.change_dealpass_rl);
		change_dealpass_rl.setOnClickListener(onClickListener);

		findback_dealpass_rl = (RelativeLayout) findViewById(R.id.findback_dealpass_rl);
		findback_dealpass_rl.setOnClickListener(onClickListener);
		mContext = this;
		showGold();

		account_safe_back = (Button) findViewById(R.id.account_safe_back);
		account_safe_back.setOnClickListener(onClickListener);

		imageButton = (ImageButton) findViewById(R.id.account_safe_back_imagebutton);
		imageButton.setOnClickListener(onClickListener);

		// Picks one back control from the layout: the text button when it has text, otherwise the
		// image button, and records the choice for reShowCancel.
		if (account_safe_back.getVisibility() != View.VISIBLE)
		{
			cancel_button_is_visible = 0;
		}
		else
		{
			if (account_safe_back.getText().length() > 0)
			{
				account_safe_back.setVisibility(View.VISIBLE);
				cancel_button_is_visible = 1;
				imageButton.setVisibility(View.GONE);

			}
			else
			{
				cancel_button_is_visible = 2;

				imageButton.setVisibility(View.VISIBLE);
				account_safe_back.setVisibility(View.GONE);
			}
		}
		logout = (Button) findViewById(R.id.logout);
		normalBack = logout.getBackground();
		logout.setOnClickListener(onClickListener);
		cellphoneAccountTv_show = (TextView) findViewById(R.id.cellphone_binding_tv_show);
		cellphoneAccountTv = (TextView) findViewById(R.id.cellphone_binding_tv);
		cellphoneAccount_rightarrow = (ImageView) findViewById(R.id.cellphone_binding_img);

		mailAccountTv_show = (TextView) findViewById(R.id.mail_binding_tv_show);
		mailAccountTv = (TextView) findViewById(R.id.mail_binding_tv);
		mailAccount_rightarrow = (ImageView) findViewById(R.id.mail_binding_img);

		IUAccountTv_show = (TextView) findViewById(R.id.iu_binding_tv_show);
		IUAccountTv = (TextView) findViewById(R.id.iu_binding_tv);
		IUAccount_rightarrow = (ImageView) findViewById(R.id.iu_binding_img);

		// A "gotologout" extra set to true starts logout at once, before the binding query is
		// sent.
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				gotologout = bundle.getBoolean("gotologout");
				if (gotologout)
				{
					logoutAccount();
				}
			}
		}
		// Rows are filled only after this asynchronous query finishes; until then they show their
		// layout defaults.
		getBindingInfoFromServer();

		((ScrollView) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);
		// 跳转到人员信息认证
		findViewById(R.id.realname).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Logged in: opens the certification page with the login user id
						// Base64-encoded in the query string. Otherwise: sends the user to login.
						if (ILoginService.getIntance().isUserLogin())
						{

							JHWebViewData jhWebViewData = new JHWebViewData();
							// 开启认证
							jhWebViewData
									.setUrl(AddressConfig
											.getInstance()
											.getAddress("CssAddress")
											+ "WapPersonalCertificationNew/Wap_Start.htm?userId="
											+ Base64Util.encode(ILoginService
													.getIntance()
													.getLoginUserId()
													.getBytes()));
							JHWebReflection.startJHWebview(
									AccountManagerActivity.this, jhWebViewData);
						}
						else
						{
							LoginActivity.startLogin(AccountManagerActivity.this);
						}

					}

				});

		// Registers for logout completion; onDestroy removes this same listener object.
		ILoginService.getIntance().registerLogoutListener(doAfterLogout);

	}

	/**
	 * Without the gold component, hides the deal-password row and gives the login-password row the
	 * setting_frame_all background.
	 */
	private void showGold()
	{

		if (!Components.hasGold())
		{
			change_dealpass_rl.setVisibility(View.GONE);
			change_longinpass_rl
					.setBackgroundResource(R.drawable.setting_frame_all);

		}
	}

	/**
	 * Looks up the gold module's IActivity through ImplerControl and lets it show its own password
	 * dialog, offset by the top bar height; any exception, including a null lookup result, is only
	 * printed.
	 */
	private void changeGoldPass()
	{
		try
		{

			IActivity activity = (IActivity) ImplerControl.getInstance()
					.getImpl("gold", "IActivity", null);
			activity.showPasswordReviseDialog(this, top.getHeight());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 查询此帐号所绑定的账号
	 * 
	 * **/
	private void getBindingInfoFromServer()
	{
		// Posts {"userId": current id} to the account endpoint and parses the reply as a list of
		// ReturnAccount. A null parse or any exception becomes a JHException, so fail runs.
		BaseActivityTask activityTask = new BaseActivityTask(
				AccountManagerActivity.this, null)
		{

			@Override
			public void doTask() throws JHException
			{
				String url = AccountUrls.GetUserAccountNew();
				try
				{
					JHHttpClient jhHttpClient = ContextDTO.getWebClient();

					JsonObject jsonObject = new JsonObject();
					jsonObject.addProperty("userId",
							ContextDTO.getCurrentUserIdWithEx());
					String result = jhHttpClient.request(url,
							jsonObject.toString());
					GsonBuilder gsonb = new GsonBuilder();
					Gson gson = gsonb.create();
					bindAccount = gson.fromJson(result,
							new TypeToken<List<ReturnAccount>>()
							{
							}.getType());
					if (bindAccount == null)
					{
						throw new JHException();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					throw new JHException();
				}

			}

			@Override
			public void success()
			{
				// For type 0, an "@" marks a mail address and anything else counts as a phone
				// number; type 2 is the IU account. When several entries share a kind, the last
				// one wins, and other types are ignored.
				if (bindAccount != null && bindAccount.size() > 0)
				{
					for (ReturnAccount returnAcc : bindAccount)
					{
						if (returnAcc.AccountType == 0)
						{
							if (!returnAcc.getAccount().contains("@"))
							{
								phoneAccount = returnAcc.getAccount();
							}
							else
							{
								mailAccount = returnAcc.getAccount();
							}

						}
						else if (returnAcc.AccountType == 2)
						{
							mIUAccount = returnAcc.getAccount();
						}
					}
				}
				// Rendering runs on both success and failure, so a failed query still shows
				// whatever accounts are already held.
				checkLocalSession();
				super.success();
			}

			@Override
			public void fail(String errorMessage)
			{
				// super.fail is not called here; the screen falls back to local data only.
				checkLocalSession();
			}

		};

		excuteTask(activityTask);
	}

	/**
	 * 检查session中的账号，然后在textview中显示
	 * */
	private void checkLocalSession()
	{
		// Re-entrant: onActivityResult calls it again after a bind. A bound phone or mail shows
		// its value with the arrow hidden, and no click listener is added here. An unbound one
		// shows its label and becomes clickable.
		if (ILoginService.getIntance().isUserLogin())// 已登录
		{
			if (!TextUtils.isEmpty(phoneAccount))
			{

				cellphoneAccount_rightarrow.setVisibility(View.INVISIBLE);

				cellphoneAccountTv_show.setText(phoneAccount);
			}
			else
			{
				cellphoneAccountTv.setText(R.string.cellphoneaccount);
				cellphone_binding_rl.setOnClickListener(onClickListener);
			}
			if (!TextUtils.isEmpty(mailAccount))
			{

				mailAccount_rightarrow.setVisibility(View.INVISIBLE);

				mailAccountTv_show.setText(mailAccount);
			}
			else
			{
				mailAccountTv.setText(R.string.mailaccount);
				mail_binding_rl.setOnClickListener(onClickListener);
			}
			// 只要有IU账号就可以显示
			if (!TextUtils.isEmpty(mIUAccount))
			{

				// With an IU account, that row appears with the account under the user-name label.
				IUAccount_rightarrow.setVisibility(View.INVISIBLE);

				IUAccountTv_show.setText(mIUAccount);

				IUAccountTv.setText(R.string.user_name);
				iu_binding_rl.setVisibility(View.VISIBLE);
			}
			else
			{
				// With no IU account, the IU row is hidden and the phone row gets the top-frame
				// style, its label and a click listener, whether or not a phone is bound.
				// mIUAccount is then set to the bound phone, or else to the login user name, and
				// sent to the binding screens as "IUAccount".
				iu_binding_rl.setVisibility(View.GONE);
				// 没有IU账号，判断手机号是不是为空，不为空作为IU账号

				cellphone_binding_rl.setVisibility(View.VISIBLE);
				cellphone_binding_rl.setBackgroundResource(R.drawable.setting_frame_up);
				cellphone_binding_rl.setPadding(0, 0, 0, 0);
				cellphoneAccountTv.setText(R.string.cellphoneaccount);
				cellphone_binding_rl.setOnClickListener(onClickListener);
				if (!TextUtils.isEmpty(phoneAccount))
					mIUAccount = phoneAccount;
				else
				{
					// 没有绑数据取登录用户名
					mIUAccount = ILoginService.getIntance().getLoginUserName();
				}

			}

		}
		else
		// 未登录
		{
			// Logged out: both binding rows are clickable and the IU row is hidden.
			cellphoneAccountTv.setText(R.string.cellphoneaccount);
			cellphone_binding_rl.setOnClickListener(onClickListener);

			mailAccountTv.setText(R.string.mailaccount);
			mail_binding_rl.setOnClickListener(onClickListener);
			// 未登录时IU账号隐藏
			iu_binding_rl.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 264 is the phone-binding request and 265 the mail-binding request; both are started from
		// onClickListener. Only SUCESS with a non-null account extra updates the field and
		// re-renders.
		if (requestCode == 264)
		{
			if (resultCode == SUCESS)
			{

				if (data.getExtras() != null
						&& data.getExtras().getString("phoneAccount") != null)
				{
					phoneAccount = data.getExtras().getString("phoneAccount");
					checkLocalSession();
				}
			}
		}
		if (requestCode == 265)
		{
			if (resultCode == SUCESS)
			{
				if (data.getExtras() != null
						&& data.getExtras().getString("mailAccount") != null)
				{
					mailAccount = data.getExtras().getString("mailAccount");
					checkLocalSession();
				}

			}
		}

	}

	/**
	 * The managed dialog is built once and reused by showDialog, so the three password fields are
	 * cleared here, before each showing.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		super.onPrepareDialog(id, dialog, args);
		if (id == SHOW_CHANGEDIALOG)
		{
			et_password_old.setText("");
			newPwdEditText.setText("");
			confirmNewPwdEditText.setText("");

		}
	};

	/**
	 * logoutAccount disables and greys the button; this undoes that if the user is still logged in
	 * when the screen returns.
	 */
	@Override
	protected void onResume()
	{
		if (ILoginService.getIntance().isUserLogin())
		{
			logout.setBackgroundDrawable(normalBack);
			logout.setClickable(true);
		}
		super.onResume();
	}

	/**
	 * Builds the change-password dialog once. It is anchored to the top, just below the title bar,
	 * and dismissing it also restores the back control that showUpdatePasswordPop hid.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		Dialog dialog = null;
		if (id == SHOW_CHANGEDIALOG)
		{

			View contentView = LayoutInflater.from(mContext).inflate(
					R.layout.edit_password_view, null);
			dialog = new Dialog(this, R.style.changepassdialog);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.TOP);

			WindowManager.LayoutParams params = win.getAttributes();
			// Offset of the top bar height plus 10 px; for example, a 96 px bar places the dialog
			// at y = 106.
			params.y = top.getHeight() + 10;// 顶部留出一定的距离
			params.verticalMargin = 0f;
			dialog.setContentView(contentView);

			win.setAttributes(params);
			dialog.setCanceledOnTouchOutside(true); // Sets whether this
													// dialog is canceled
													// when touched
													// outside the window's
													// bounds.

			et_password_old = (EditText) contentView
					.findViewById(R.id.et_password_old);
			newPwdEditText = (EditText) contentView
					.findViewById(R.id.et_password_new);
			// The new and confirmation fields are each limited by a MaxnumTextWatcher built with
			// 16.
			newPwdEditText.addTextChangedListener(new MaxnumTextWatcher(16, AccountManagerActivity.this));
			confirmNewPwdEditText = (EditText) contentView
					.findViewById(R.id.et_password_sure);
			confirmNewPwdEditText
					.addTextChangedListener(new MaxnumTextWatcher(16, AccountManagerActivity.this));
			Button sure = (Button) contentView.findViewById(R.id.sure);
			Button bt_cancel = (Button) contentView
					.findViewById(R.id.Account_security_but_return);
			contentView.setFocusable(true);
			contentView.setFocusableInTouchMode(true);
			contentView.setOnKeyListener(new View.OnKeyListener()
			{

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// Back key-down dismisses the dialog; returning false leaves the event
					// unconsumed.
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK)
					{
						dismissDialog(SHOW_CHANGEDIALOG);
					}
					// Runs for every key event that reaches this view, not only Back.
					reShowCancel();
					return false;
				}
			});

			bt_cancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dismissDialog(SHOW_CHANGEDIALOG);
					reShowCancel();
				}
			});
			sure.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					doCheckValidity();
				}

				/**
				 * 调用后台接口修改密码
				 */
				private void doCheckValidity()
				{

					// Trimmed old, new and confirmation passwords go to ChangePasswordTask; the
					// dialog closes only in its success callback, so on failure it stays open with
					// the input kept.
					ChangePasswordTask task = new ChangePasswordTask(
							getApplicationContext(),
							et_password_old.getText().toString().trim(),
							newPwdEditText.getText().toString().trim(),
							confirmNewPwdEditText.getText().toString().trim())
					{
						@Override
						public void success()
						{
							super.success();
							dismissDialog(SHOW_CHANGEDIALOG);
							reShowCancel();
						}

					};
					excuteTask(task);
				}

			});
		}
		else
		{

			dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}

	/**
	 * 弹出修改登录密码对话框
	 * */
	private void showUpdatePasswordPop()
	{
		// Both back controls are hidden while the dialog is open; reShowCancel brings back the one
		// recorded in onCreate.
		account_safe_back.setVisibility(View.INVISIBLE);
		imageButton.setVisibility(View.INVISIBLE);
		showDialog(SHOW_CHANGEDIALOG);
	}

	private void reShowCancel()
	{
		if (cancel_button_is_visible == 1)
		{
			account_safe_back.setVisibility(View.VISIBLE);
		}
		else if (cancel_button_is_visible == 2)
		{
			imageButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 弹出修改手机号窗口
	 * */
	private void showUpdatePhoneNumberPop()
	{
		// Builds a new full-screen, focusable popup on each call. The get-code and confirm buttons
		// each validate the input themselves.
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.edit_number_view, null);
		final PopupWindow popWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popWindow.setContentView(contentView);
		final EditText newPhoneNumber = (EditText) contentView
				.findViewById(R.id.et_number_new);
		final EditText active_code = (EditText) contentView
				.findViewById(R.id.et_number_active_code);
		popWindow.showAsDropDown(contentView, 0, 0);
		// An empty BitmapDrawable background is set so the popup can react to outside touches and
		// Back.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		Button sure = (Button) contentView.findViewById(R.id.sure);

		getActiveCode = (Button) contentView.findViewById(R.id.getactivecode);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		// Captured before the first grey-out, so the countdown can later restore this colour.
		currentColor = getActiveCode.getCurrentTextColor();
		getActiveCode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int newNumLen;
				int active_code_Len;
				String newPhoneNumStr = newPhoneNumber.getText().toString()
						.trim();
				String active_code_Str = active_code.getText().toString()
						.trim();
				newNumLen = newPhoneNumStr.length();
				active_code_Len = active_code_Str.length();

				// Checks run in this order: non-digit input, empty input, then a length other than
				// 11. For example, "12345" passes the digit and empty checks and fails the length
				// check.
				if (!isNumeric(newPhoneNumStr) && newNumLen > 0)
				{
					// 校验新手机号是否符合校验规则
					Toast.makeText(
							AccountManagerActivity.this,
							getString(R.string.account_format_incorrect),
							Toast.LENGTH_SHORT).show();

				}
				else if (newNumLen == 0)
				{
					Toast.makeText(
							AccountManagerActivity.this,
							getString(R.string.input_new_number_please),
							Toast.LENGTH_SHORT).show();
				}
				else if (newNumLen > 11 || (newNumLen > 0 && newNumLen < 11))
				{
					Toast.makeText(AccountManagerActivity.this,
							getString(R.string.input_11_new_number),
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The DTO pairs the current login account with the requested number, for the
					// code request.
					ChangeAccountDTO change = new ChangeAccountDTO();
					change.setUserID(ILoginService.getIntance().getLoginUserId());
					change.setOldAccount(ILoginService.getIntance().getAccount());
					change.setNewAccount(newPhoneNumStr);
					getAuthCode(change);

					// Greys and disables the button, then starts the countdown with what=1 one
					// second later; see the handler.
					getActiveCode.setClickable(false);
					getActiveCode.setTextColor(Color.GRAY);
					Message msg = new Message();
					timerIndex = 1;
					msg.what = 1;
					handler.sendMessageDelayed(msg, 1000);
				}

			}

		});

		contentView.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{

				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK)
				{
					popWindow.dismiss();
				}

				return false;
			}
		});

		Button cancel = (Button) contentView
				.findViewById(R.id.Account_security_but_return);
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popWindow.dismiss();

			}
		});
		sure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 手机号校验是否正确
				int newNumLen;
				int active_code_Len;
				String newPhoneNumStr = newPhoneNumber.getText().toString()
						.trim();
				String active_code_Str = active_code.getText().toString()
						.trim();
				newNumLen = newPhoneNumStr.length();
				active_code_Len = active_code_Str.length();

				// Same checks as the get-code button, plus a digits-only, non-empty auth code; the
				// number checks come before the code checks.
				if (!isNumeric(newPhoneNumStr) && newNumLen > 0)
				{
					// 校验新手机号是否符合校验规则
					Toast.makeText(
							AccountManagerActivity.this,
							getString(R.string.account_format_incorrect),
							Toast.LENGTH_SHORT).show();

				}
				else if (!isNumeric(active_code_Str) && active_code_Len > 0)
				{
					Toast.makeText(AccountManagerActivity.this,
							getString(R.string.input_correct_authcode),
							Toast.LENGTH_SHORT).show();
				}

				else if (newNumLen == 0)
				{
					Toast.makeText(
							AccountManagerActivity.this,
							getString(R.string.input_new_number_please),
							Toast.LENGTH_SHORT).show();
				}
				else if (newNumLen > 11 || (newNumLen > 0 && newNumLen < 11))
				{
					Toast.makeText(AccountManagerActivity.this,
							getString(R.string.input_11_new_number),
							Toast.LENGTH_SHORT).show();
				}
				else if (active_code_Len == 0)
				{
					Toast.makeText(AccountManagerActivity.this,
							getString(R.string.input_authcode_please),
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					ChangeAccountDTO change = new ChangeAccountDTO();
					change.setUserID(ILoginService.getIntance().getLoginUserId());
					change.setOldAccount(ILoginService.getIntance().getAccount());
					change.setNewAccount(newPhoneNumStr);
					change.setAuthCode(active_code_Str);
					// The completed DTO, now carrying the auth code, goes both to getAuthCode and
					// to doCheckValidity.
					getAuthCode(change);
					doCheckValidity(change);

				}

			}

			private void doCheckValidity(final ChangeAccountDTO change)
			{
				// Posts the DTO, wrapped as {"changeAccountDTO": ...}, to the change-account
				// endpoint. An UnInitiateException is printed and not rethrown, so doTask ends
				// without throwing.
				BaseActivityTask task = new BaseActivityTask(
						AccountManagerActivity.this, "正在修改手机号")
				{
					String serverUrl = AccountUrls.ChangeUserAccount();
					String authCode = null;

					@Override
					public void doTask() throws JHException
					{
						String userId = ILoginService.getIntance()
								.getLoginUserId();
						try
						{
							authCode = ContextDTO.getWebClient()
									.request(serverUrl,
											"{" + "\"changeAccountDTO\":"
													+ GsonUtil.format(change)
													+ "}");

						}
						catch (ContextDTO.UnInitiateException e)
						{
							e.printStackTrace();
						}

					}

					@Override
					public void fail(String errorMessage)
					{
						super.fail(errorMessage);
					};

					// Shows the success toast and dismisses SHOW_CHANGEDIALOG.
					@Override
					public void success()
					{
						super.success();
						Toast.makeText(AccountManagerActivity.this.mContext, getString(R.string.change_success), Toast.LENGTH_SHORT).show();
						dismissDialog(SHOW_CHANGEDIALOG);
					}

					// 清除会话并跳转登录界面
					private void doClear()
					{
						SharedPreferencesUtil.getInstance().doClearSession();
						SharedPreferencesUtil.getInstance().doClearAccount();
						doLogin();
					}
				};
				excuteTask(task);

			}
		});
	}

	// 判断一个字符串是否都为数字
	public boolean isNumeric(String str)
	{
		// The whole string must be digits, and "*" allows zero of them: "" and "123" match, "12a"
		// does not. Callers therefore check for empty input separately.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	private void doLogin()
	{
		LoginActivity.startLogin(this);
	}

	// 判断一个str是否为手机号
	private boolean MatchPhone(String trim)
	{
		// Matches exactly 11 characters: a leading 1, one character from the bracket set, then
		// nine digits.
		boolean bl = false;
		String check = "^1[3|4|5|8][0-9]\\d{8}$";
		Pattern pattern = Pattern.compile(check);
		Matcher mc = pattern.matcher(trim);
		bl = mc.matches();
		return bl;
	}

	/**
	 * Back controls are told apart by view id, the other rows by reference to their fields.
	 * Login-gated actions send logged-out users to LoginActivity with request code 258.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.account_safe_back
					|| v.getId() == R.id.account_safe_back_imagebutton)
			{
				finish();
			}
			else
			{
				if (v.getId() == R.id.logout)
				{
					logoutAccount();

				}
				else if (v == change_longinpass_rl)
				{
					if (ILoginService.getIntance().isUserLogin())
					{
						showUpdatePasswordPop();
					}
					else
					{
						LoginActivity.startLoginForResult(mContext, 258);
					}

				}
				else if (v == iu_binding_rl || v == cellphone_binding_rl)
				{
					// 手机号绑定
					startActivityForResult(
							new Intent(mContext, PhoneBindingActivity.class)
									.putExtra("mailAccount", mailAccount)
									.putExtra("IUAccount", mIUAccount),
							264);

				}
				else if (v == mail_binding_rl)
				{
					// 邮箱绑定
					startActivityForResult(
							new Intent(mContext, MailbindingActivity.class)
									.putExtra("phoneAccount", phoneAccount)
									.putExtra("IUAccount", mIUAccount),
							265);

				}

				else if (v == change_dealpass_rl)
				{
					if (ILoginService.getIntance().isUserLogin())
					{
						changeGoldPass();
					}
					else
					{
						LoginActivity.startLoginForResult(mContext, 258);
					}

				}

				else if (v == findback_dealpass_rl)
				{
					// Without the "jhweb" component the page cannot open, so only a toast is
					// shown.
					if (!Components.hasComponent("jhweb"))
					{
						showToast("没有集成相关组件");
						return;
					}
					gotoBaseWebContentActivity();
				}
			}

		}
	};

	/**
	 * 获取短信校验码
	 * 
	 * @param change
	 */
	private void getAuthCode(final ChangeAccountDTO change)
	{
		// Requests an SMS code by posting the DTO as {"changeAccountDTO": ...}. The task runs
		// through its own BaseExcutor, not excuteTask.
		BaseActivityTask baseActivityTask = new BaseActivityTask(this,
				getString(R.string.gettinging))
		{
			String serverUrl = AccountUrls.ChangeAccountGenAuthCode();
			String authCode = null;

			@Override
			public void doTask() throws JHException
			{
				try
				{
					authCode = ContextDTO.getWebClient().request(serverUrl,
							"{\"changeAccountDTO\":" + GsonUtil.format(change)
									+ "}");

					LogUtil.println("zuthode");
				}
				catch (ContextDTO.UnInitiateException e)
				{
					// Printed and not rethrown, so doTask ends normally.
					e.printStackTrace();
				}

			}

			@Override
			public void success()
			{
				// The response is stored in authCode, but success does nothing with it beyond the
				// base handling.
				if (authCode != null)
				{
				}

				super.success();
			}

			@Override
			public void fail(String errorMessage)
			{
				// 获取验证码失败
				AccountManagerActivity.this.showToast("获取验证码失败");
				// The toast is shown first, then the base failure handling runs.
				super.fail(errorMessage);

			}
		};

		BaseExcutor excutor = new BaseExcutor(baseActivityTask);
		excutor.execute();
	}

	/**
	 * 开启一个Activity，mailAccount和phoneAccount分别为绑定到该账户的邮箱和手机号
	 * 
	 * @param cls
	 *            要跳转的Activity
	 */
	public void startActvity(Class cls)
	{
		// Passes the bound mail and phone, which may be null before the binding query returns,
		// under MAILACCOUNTSTR and PHONEACCOUNTSTR.
		Intent i = new Intent(this, cls);
		i.putExtra(MAILACCOUNTSTR, mailAccount);

		i.putExtra(PHONEACCOUNTSTR, phoneAccount);

		startActivity(i);
	}

	private void gotoBaseWebContentActivity()
	{
		// Builds the password-question page URL from goldAddress with the current user id and
		// session id as query parameters.
		String webUrl = goldAddress
				+ "PasswordProtect/GetPassQuestion?"
				+ "userId="
				+ ContextDTO.getCurrentUserId()
				+ "&sessionId="
				+ ContextDTO.getCurrentSessionId()
				+ "&ChangeOrg=00000000-0000-0000-0000-000000000000&clientType=android&token=12345678";
		JHWebViewData jhWebViewData = new JHWebViewData();
		jhWebViewData.setTitle("回答密保问题");
		jhWebViewData.setUrl(webUrl);
		JHWebReflection.startJHWebview(this, jhWebViewData);
	}

	/**
	 * Gson fills these fields by their exact names, so the JSON keys must be "Account" and
	 * "AccountType". The success handler uses type 0 for phone or mail and type 2 for IU.
	 */
	class ReturnAccount
	{
		private String Account;
		private int AccountType;

		public String getAccount()
		{
			return Account;
		}

		public void setAccount(String account)
		{
			Account = account;
		}

		public int getAccountType()
		{
			return AccountType;
		}

		public void setAccountType(int accountType)
		{
			AccountType = accountType;
		}
	}

	/**
	 * AlertDialog that inflates edit_password_view in onCreate; the SHOW_CHANGEDIALOG dialog is a
	 * separate plain Dialog built in onCreateDialog.
	 */
	public class ChangePassDialog extends AlertDialog
	{

		public ChangePassDialog(Context context, int theme)
		{
			super(context, theme);
		}

		public ChangePassDialog(Context context)
		{
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.edit_password_view);
		}
	}

	/**
	 * Runs after logout completes, through doAfterLogout. It posts what=10000 so the handler shows
	 * the success toast, resets the phone row, clears local login data, disables and greys logout,
	 * and sets RESULT_OK (-1).
	 */
	public void reAnonymousLogin()
	{
		hideLoading();
		Message message = new Message();
		message.what = 10000;
		handler.sendMessage(message);
		cellphoneAccountTv.setText(R.string.un_logined);
		cellphoneAccountTv_show.setVisibility(View.INVISIBLE);
		clearLoginInfo();
		logout.setClickable(false);
		setResult(-1);
		logout.setBackgroundResource(R.drawable.system_cancel_click_gray);
		// A forced logout opens login with request code 259 before finishing; a normal logout
		// finishes first and then opens login.
		if (gotologout)
		{
			LoginActivity.startLoginForResult(mContext, 259);
		}
		finish();
		if (!gotologout)
		{
			LoginActivity.startLogin(AccountManagerActivity.this);
		}
	}

	/**
	 * Clears the three user-info sections with notification, then the stored session and account,
	 * and resets identity to -1 and the check org to an empty string.
	 */
	private void clearLoginInfo()
	{
		UserInfoController.getDefault().clearBasicAndNotify();
		UserInfoController.getDefault().clearEmpAndNotify();
		UserInfoController.getDefault().clearExtAndNotify();

		SharedPreferencesUtil.getInstance().doClearSession();
		SharedPreferencesUtil.getInstance().doClearAccount();
		SharedPreferencesUtil.getInstance().saveUserIdentity(-1);
		SharedPreferencesUtil.getInstance().saveCheckOrg("");
	}

	/**
	 * The stored session string decides whether anyone is logged in. The button is disabled first
	 * so repeated taps do nothing while logout runs.
	 */
	private void logoutAccount()
	{
		/* 判断是否登录 */

		String session = ContextDTO.getOriginString();
		logout.setClickable(false);
		// A null or empty session means no one is logged in; the user only sees a toast and the
		// greyed button.
		if (session == null || session.length() == 0)// 未登录状态
		{
			BaseToast.getInstance(this, R.string.shangwei_login).show();
			logout.setClickable(false);
			logout.setBackgroundResource(R.drawable.system_cancel_click_gray);
		}
		else
		// 已登录
		{
			showLoading(getString(R.string.logouting_pleaseholedon));

			// Logout finishes asynchronously; the result arrives through doAfterLogout, which
			// calls reAnonymousLogin.
			tempUserId = ILoginService.getIntance().getLoginUserId();
			ILoginService.getIntance().logout(mContext);
		}
	}

	/**
	 * The listener registered in onCreate; it hands logout completion to reAnonymousLogin.
	 */
	DoAfterLogout doAfterLogout = new DoAfterLogout()
	{
		@Override
		public void doAfterLogout()
		{
			reAnonymousLogin();
		};
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters the same instance that was registered, so the login service no longer calls
		// back into this finished activity.
		ILoginService.getIntance().unregisterLogoutListener(doAfterLogout);
	}
}
