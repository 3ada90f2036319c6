/*
 * Screen for registering an account by e-mail and password. Text watchers keep mail_account and
 * password in step with the fields and call sendOrNot, which only recolors the send button; the
 * button stays clickable either way. onClick therefore repeats the full validation, with a toast
 * for the first failing check, before it runs the request. The request posts ReqMailRegistDto
 * wrapping MailRegistDto and parses a ReturnInfoExt whose success flag decides between a
 * confirmation toast plus finish and showing the server message. Account and password are saved
 * and restored across instance-state changes.
 */
package com.jh.common.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseActivityTask;
import com.jh.common.about.activity.UserLicenseAgreementActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.common.scheme.utils.SharePreferenceScheme;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.PublicUrls;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailRegistActivity extends ILoginSuccessActivity implements OnClickListener{
	private Button registerBack;
	private ImageButton imageButtonBack;
	private CheckBox agreementCheckBox;
	private TextView agree_use;
	private SpannableString sp;
	private String password;
	private String mail_account;
	private EditText registerAccount;
	private EditText registerPassword;
	private Button sendButton;
	/**
	 * Text color taken from the layout in onCreate and restored by setSendButtonToNormal;
	 * unnormalColor gives the gray look.
	 */
	private int normalColor;
	private int unnormalColor=Color.GRAY;
	/** 注册任务 */
	private BaseActivityTask registerTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_security_mail_registration);
		findView();
		registerBack.setOnClickListener(this);
		imageButtonBack.setOnClickListener(this);
		// Keeps only one back control: the text button if it has label text, otherwise the image
		// button. Nothing changes if the layout already hides the text button.
		if(registerBack.getVisibility()==View.VISIBLE){
			if(registerBack.getText().length()>0){
				registerBack.setVisibility(View.VISIBLE);
				imageButtonBack.setVisibility(View.GONE);
			}else{
				imageButtonBack.setVisibility(View.VISIBLE);
				registerBack.setVisibility(View.GONE);
			}
		}
		sendButton.setOnClickListener(this); 
		// Has to be read before setSendButtonToGray overwrites the text color.
		normalColor = sendButton.getCurrentTextColor();
		setSendButtonToGray();
		agreementCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box re-runs every check, so the button turns normal only if the
				// mail and password are valid too.
				if (isChecked) {
					sendOrNot();
				} else {
					setSendButtonToGray();
				}
				
			}
		});		
		sp = new SpannableString(getString(R.string.i_have_read_agree));
		// Colors and underlines from index 8 to the end of the localized string, so the string
		// must be at least 8 characters long for setSpan to accept the range.
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), 8, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new UnderlineSpan(), 8, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agree_use.setText(sp);
		agree_use.setOnClickListener(this);
		registerAccount.isFocusable();
		registerAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
	        @Override
	        public void afterTextChanged(Editable s) {
	        	mail_account = s.toString().trim();
	        	// Emptying the account also empties the password field, which in turn fires the
	        	// password watcher.
	        	if(s!=null && s.length()==0){
	        		registerPassword.setText("");
	        	}
	        	sendOrNot();
	        }
	    });
		registerPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
	        @Override
	        public void afterTextChanged(Editable s) {
	        	password = s.toString().trim();
	        	sendOrNot();
	        }
	    });
		init();
		setInitData();
	}
	
	private void setInitData(){
		// Prefills the account passed in through SharePreferenceScheme, then calls clear on that
		// store so the value is applied once.
		String account = SharePreferenceScheme.getInstance(this).getAccount();
		if(!TextUtils.isEmpty(account)){
			registerAccount.setText(account);
		}
		SharePreferenceScheme.getInstance(this).clear();
	}
	
	private void findView(){
		registerBack = (Button) findViewById(R.id.register_back);
		agree_use=(TextView) findViewById(R.id.account_regg);
		imageButtonBack = (ImageButton) findViewById(R.id.register_back_imagebutton);
		registerAccount = (EditText) findViewById(R.id.load_account);
		registerPassword = (EditText) findViewById(R.id.load_password);
		// Seeds password from the field so sendOrNot has a non-null value before the first edit.
		password = registerPassword.getText().toString().trim();
		sendButton=(Button) findViewById(R.id.register_send);
		agreementCheckBox=(CheckBox) findViewById(R.id.agreement);
	}
	
	private void setSendButtonToGray() {
		sendButton.setTextColor(unnormalColor);
	}

	private void setSendButtonToNormal() {
		sendButton.setTextColor(normalColor);
	}
	
	public void mMakeTextToast(String str, boolean isLong) {
		if (isLong == true) {
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogUtil.println("login onSaveInstanceState");
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putString("loginAccount", mail_account);
		outState.putString("loginPass", password);
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtil.println("login onRestoreInstanceState");
		mail_account=savedInstanceState.getString("loginAccount");
		password = savedInstanceState.getString("loginPass");
		// setText fires the text watchers, so the fields are re-trimmed and sendOrNot recolors the
		// button from the restored values.
		registerAccount.setText(mail_account);
		registerPassword.setText(password);
		super.onRestoreInstanceState(savedInstanceState);
	}
	

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.register_back || 
				view.getId() == R.id.register_back_imagebutton) {
			finish();
		}
		
		if (view.getId() == R.id.register_send) {
			if (mail_account == null || mail_account.length() == 0) {
				showToast(R.string.input_input_mail_account);
			} else if (mail_account.length() > 0 && !isMailPattenOK(mail_account)) {
				showToast(R.string.input_mail_account_format_incorrect);
			} else if (password == null || password.length() == 0) {
				showToast(R.string.input_pass_please);
			} else if (password.length() < 6) {
				showToast(R.string.pass_lenth_less6);
			} else if (password.length() > 16) {
				showToast(R.string.pass_lenth_mortth16);
			} else if (!agreementCheckBox.isChecked()) {
				showToast(R.string.read_agree_deal);
			} else {
				if (registerTask == null) {
				     // Built on the first valid click and reused afterwards. doTask reads
				     // mail_account and password when it runs, so edits made after the first click
				     // are what gets sent.
				     registerTask = new BaseActivityTask(this, null) {
				    	String serverResult = null;
				    	ReturnInfoExt returnInfoExt = null;
						@Override
						public void doTask() throws JHException {
							String url = PublicUrls.EmailPhoneRegister();
							try {
								JHHttpClient client = ContextDTO.getWebClient();
								MailRegistDto emailRegDTO = new MailRegistDto();
								emailRegDTO.setAccount(mail_account);
								// The current anonymous user id from ContextDTO is sent along with
								// the new account.
								emailRegDTO.setAnonyUserId(ContextDTO.getUserId());
								emailRegDTO.setPassword(password);
								emailRegDTO.setAppSign(AppSystem.getInstance().getAppId());
								ReqMailRegistDto mailRegistDto = new ReqMailRegistDto();
								mailRegistDto.setEmailRegDTO(emailRegDTO);
								serverResult = client.request(url, GsonUtil.format(mailRegistDto));
								// A null response, or any exception from building, sending or
								// parsing, is rethrown as a JHException with no message.
								if(serverResult == null) {
							 		throw new JHException();
							 	}
								returnInfoExt = GsonUtil.parseMessage(serverResult,
	                                     ReturnInfoExt.class);
							} catch (Exception e) {
								e.printStackTrace();
								throw new JHException();
							}
						}
						
						@Override
						public void success() {
							// The success flag selects the outcome: on true the user is told to
							// confirm through the mailbox and the screen closes; otherwise any
							// non-empty server message is shown and the screen stays.
							if(returnInfoExt.isIsSuccess()){
								MailRegistActivity.this.showToast(R.string.goto_mailbox_regist_confirm);
								MailRegistActivity.this.finish();
							}else{
								String str = returnInfoExt.getMessage();
								if(!TextUtils.isEmpty(str)){
									MailRegistActivity.this.showToast(str);
								}
							}
							super.success();
						}

						@Override
						public void fail(String errorMessage) {
							if(!TextUtils.isEmpty(errorMessage)){
								MailRegistActivity.this.showToast(errorMessage);
							}else{
								MailRegistActivity.this.showToast(R.string.regist_fail);
							}
							// Recolors the button from the current input after a failure, undoing
							// the gray set when the task started.
							sendOrNot();
						}
					};
				}
				excuteTask(registerTask);
				// Grayed while the request is pending; a successful registration finishes the
				// screen, and any other result leaves it gray.
				setSendButtonToGray();
			}
		} else if (view == agree_use) {
			goToAccountRegg();
		}
		
	}
	
	private void goToAccountRegg() {
		Intent intent = new Intent();
		intent.setClass(this, UserLicenseAgreementActivity.class);
		startActivity(intent);
	}
	
	public static boolean isMailPattenOK(String mail){
		 boolean matched = false;
		        if (null == mail){
		            matched = false;
		        } else {
		        	String checkMail = "[a-z0-9A-Z_\\.-]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}";
		            Pattern pattern = Pattern.compile(checkMail);
		            Matcher mc = pattern.matcher(mail);
		            matched = mc.matches();
		        }
		    return matched;
	}
	
	/**
	 * Turns the button normal only when mail, 6-to-16-character password and agreement all pass. A
	 * valid mail and password with the box unchecked leave the current color as it is.
	 */
	public void sendOrNot() {
		if (isMailPattenOK(mail_account)) {
			if (password.length() >= 6 && password.length() <= 16) {
				if (agreementCheckBox.isChecked()) {
					setSendButtonToNormal();
				}
			} else {
				setSendButtonToGray();
			}
		} else {
			setSendButtonToGray();
		}

	}
	
	/**
	 * Outer request object; its emailRegDTO field holds the registration data formatted by
	 * GsonUtil.format.
	 */
	class ReqMailRegistDto{
		private MailRegistDto emailRegDTO;

		public MailRegistDto getEmailRegDTO() {
			return emailRegDTO;
		}

		public void setEmailRegDTO(MailRegistDto emailRegDTO) {
			this.emailRegDTO = emailRegDTO;
		}
	}
	
	/**
	 * Registration payload of account, anonymous user id, password and app id, filled in doTask
	 * just before sending.
	 */
	class MailRegistDto{
		
		private String Account;
		private String AnonyUserId;
		private String Password;
		private String AppSign;
		public String getAccount() {
			return Account;
		}
		public void setAccount(String account) {
			Account = account;
		}
		public String getAnonyUserId() {
			return AnonyUserId;
		}
		public void setAnonyUserId(String anonyUserId) {
			AnonyUserId = anonyUserId;
		}
		public String getPassword() {
			return Password;
		}
		public void setPassword(String password) {
			Password = password;
		}
		public String getAppSign() {
			return AppSign;
		}
		public void setAppSign(String appSign) {
			AppSign = appSign;
		}
		
	}
	
}
