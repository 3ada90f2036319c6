/*
 * Activity shown as a dialog where the user changes their password. On creation it places the
 * window using a static offset set by Show and hides the form. It then checks in the background
 * whether the user already has a password: if not, it opens the setting screen and closes; if so,
 * it reveals the form. Text watchers cap each field at 16 characters, and onClick validates the
 * input before getNetData sends MD5 hashes of the old and new passwords. The request task stores
 * its reply in dto, and success turns the result code into a toast.
 */
package com.pelmedor.gold.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.app.util.BaseTask;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.BaseSettingCodeActivity;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.ViewUtil;

/**
 * 修改密码Dialog
 */
public class PasswordReviseDialog extends BaseCollectActivity implements View.OnClickListener{
	private EditText et_password_old, et_password_new, et_password_sure				;
	private LinearLayout  passwordlayout;
	private Button sure,Account_security_but_return;
	/**
	 * The offset is static so Show can set it before the activity exists, and onCreate reads it.
	 * It keeps its value between openings.
	 */
	private static int topoffset=0;
	private IGoldRequestServer requestServer;
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordreviselayout);
		Window window=getWindow();
		 window.setGravity(Gravity.TOP);
		 window.getAttributes().y = topoffset;
		init();
		// Both requestServer and context must be set before checkpassisempty, because
		// CodeCheckTask uses both.
		requestServer = new GoldService();
		context = this;
		if(topoffset>0)setTopoffset();
		checkpassisempty();//check
	}
	void checkpassisempty() {
		// The form stays hidden until the check shows whether a password already exists.
		passwordlayout.setVisibility(View.GONE);
		ViewUtil.showProgressView(this, R.string.loading);
		excuteTask(new CodeCheckTask());
	}
	private class CodeCheckTask extends BaseTask {
		private boolean isHas;
		@Override
		public void doTask() throws JHException {
			try {
				// The result is kept in isHas, which success reads after doTask finishes.
				isHas = requestServer.isHasTransCode(ContextDTO.getCurrentUserId());
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}
		@Override
		public void fail(String errorMessage) {
			ViewUtil.dimissProgressView(context);
			showToast(R.string.network_request_error);
			// On failure the dialog closes, because the form cannot be offered without the check
			// result.
			finish();
		}
		@Override
		public void success() {
			ViewUtil.dimissProgressView(context);
			// With no existing password, the user is sent to the setting screen and this dialog
			// finishes. The form is still made visible, but the activity is already closing.
			if(!isHas) {
				startNewActivity(BaseSettingCodeActivity.class);
				finish();
			}
			passwordlayout.setVisibility(View.VISIBLE);
		}
	}
	private void startNewActivity(Class<?> cls){
		Intent i=new Intent(context, cls);
		// This extra tells the setting screen that it was opened from this dialog.
		i.putExtra(BaseSettingCodeActivity.PasswordReviseDialogMAKE, true);
		context.startActivity(i);
	}
	
	@Override
	public void init() {
		et_password_old = (EditText) findViewById(R.id.et_password_old);
		et_password_new = (EditText) findViewById(R.id.et_password_new);
		et_password_sure = (EditText) findViewById(R.id.et_password_sure);
		sure = (Button) findViewById(R.id.sure);
		passwordlayout=(LinearLayout) findViewById(R.id.passwordlayout);
		Account_security_but_return=(Button) findViewById(R.id.Account_security_but_return);
		sure.setOnClickListener(this);
		Account_security_but_return.setOnClickListener(this);
		et_password_old.addTextChangedListener(oldCodeWacther);
		et_password_new.addTextChangedListener(codeWacther);
		et_password_sure.addTextChangedListener(reCodeWacther);
	}
	private NewTextWatcher oldCodeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					// When the text passes 16 characters, the last character is removed and the
					// cursor moves to the end. For example, typing a 17th character leaves the
					// first 16.
					if (s.length() > 16 ) {
						showToast(R.string.pw_mustbe_16);
						et_password_old.setText(s.subSequence(0, s.length() - 1));
						et_password_old.setSelection(et_password_old.length());
					}
				
				}
			});
	private NewTextWatcher codeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					if (s.length() > 16 ) {
						showToast(R.string.pw_mustbe_16);
						et_password_new.setText(s.subSequence(0, s.length() - 1));
						et_password_new.setSelection(et_password_new.length());
					}
				}
			});
	private NewTextWatcher reCodeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					if (s.length() > 16 ) {
						showToast(R.string.pw_mustbe_16);
						et_password_sure.setText(s.subSequence(0, s.length() - 1));
						et_password_sure.setSelection(et_password_sure.length());
					}
				}
			});
   /**
    * 访问网络并将数据提交改变密码
    */
	void getNetData(final String oldpass,final String newpass) {
		// The form is hidden while the request runs. The fail and non-success paths show it again.
		passwordlayout.setVisibility(View.GONE);
		ViewUtil.showProgressView(this,R.string.loading);
		BaseTask baseTask = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				ChangePasswordRspDto changeDto=new ChangePasswordRspDto();
				changeDto.setUserId(ContextDTO.getCurrentUserIdWithEx());
				try {
					// Only MD5 hashes of the two passwords are put in the request.
					changeDto.setNewPwd(Md5Util.toMD5(newpass));
					changeDto.setOldPwd(Md5Util.toMD5(oldpass));
					// The reply is kept in the dto field so success can inspect it after the
					// background work.
					dto = requestServer.ChangePassword(changeDto);
				} catch (Exception e) {
					e.printStackTrace();
					throw new JHException();
				}
			}
			@Override
			public void fail(String errorMessage) {
				ViewUtil.dimissProgressView(context);
				showToast(context.getString(R.string.change_pass_fail));
				passwordlayout.setVisibility(View.VISIBLE);
			}
			@Override
			public void success() {
				ViewUtil.dimissProgressView(context);
				if(dto != null){
					// Code 0 closes the dialog, and -2 means the old password was wrong. Any other
					// code shows a generic failure, and a null reply just brings the form back
					// with no toast.
					if(dto.getCode() == 0){
						showToast(context.getString(R.string.change_pass_success));
						PasswordReviseDialog.this.finish();
					}else{
						if(dto.getCode() == -2){
							showToast(context.getString(R.string.old_pass_incorrect));
						}else{
							showToast(context.getString(R.string.change_pass_fail));
						}
						passwordlayout.setVisibility(View.VISIBLE);
					}
				}else{
					passwordlayout.setVisibility(View.VISIBLE);
				}
			}
		};
		excuteTask(baseTask);
		
	}
	private ChangePasswordDto dto;
	@Override
	public void onClick(View v) {
		
		if(Account_security_but_return==v){
			this.finish();
		}
		if (sure == v) {
			String old = et_password_old.getText().toString().trim();
			String newpass = et_password_new.getText().toString().trim();
			String newpass_sure = et_password_sure.getText().toString().trim();
			// The checks run in order and only the first failing one shows its toast. For example,
			// an old password of "12345" fails the length check before the new fields are looked
			// at. Values are trimmed first so surrounding spaces don't count, and the 16-character
			// limit comes from the watchers.
			if (TextUtils.isEmpty(old)) {
				showToast(context.getString(R.string.input_current_pass));
			}
			else if (old.length() < 6) {
				showToast(context.getString(R.string.input_6_16_current_pass));
			}
			else if (TextUtils.isEmpty(newpass)) {
				showToast(context.getString(R.string.input_6_16_new_pass));
			} else if (newpass.length() < 6) {
				showToast(context.getString(R.string.passlenth_less_6));
			}else if (TextUtils.isEmpty(newpass_sure)) {
				showToast(context.getString(R.string.input_new_pass_again));
			}else if (newpass_sure.length() < 6) {
				showToast(context.getString(R.string.passlenth_less_6));
			}else if (!newpass.equals(newpass_sure)) {
				showToast(context.getString(R.string.input_not_as_befor));
			} else {
				getNetData(old, newpass);
			}
		}
	}
	public void setTopoffset(){
		if(passwordlayout!=null){
			 // The layout's parameters are replaced with match-parent width, wrap-content height
			 // and a top margin equal to the static offset.
			 RelativeLayout.LayoutParams	passwordparams = new RelativeLayout.LayoutParams(
		                 RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			 passwordparams.topMargin = topoffset;
			 passwordlayout.setLayoutParams(passwordparams);
		 }
	}
	
	/**
	 * The offset must be stored before starting the activity, because onCreate reads it from the
	 * static field.
	 */
	public static void Show(Context context,int topoffseta){
		topoffset=topoffseta;
			Intent intent = new Intent(context, PasswordReviseDialog.class);
			context.startActivity(intent);
	}


}
