/*
 * Screen for editing the signed-in user's signature, sent as the Description field. It fills the
 * text from the cached user, shows how many of LENGTH characters remain, trims overflow, opens the
 * keyboard after a short delay, and on save sends a one-field update. The update callback accepts
 * either a response object or a plain Boolean, writes the new text back to the cached user on
 * success and then closes the screen. A transport failure only shows a toast and leaves the screen
 * open.
 */
package com.jh.settingcomponent.usercenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.net.NetStatus;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataBaseParam;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataParams;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataReq;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataRes;
import com.jh.settingcomponent.usercenter.task.UpdateUserInfoTask;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 *    <ul>
 * 类名：SettingSignActivity.java
 * <li/>功能：个人中心--》设置签名</ul>
 */
public class SettingSignActivity extends SettingBaseActivity {
	
	private EditText sign;
	/**
	 * Maximum signature length; the counter shows LENGTH minus the current length.
	 */
	private final static int LENGTH = 70;
	private ProgressDialog dialog;
	private TextView signSize;
	private BasicUserInfo user;
	private InputMethodManager imm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sign);
		user = UserInfoController.getDefault().getBasicUserInfo();
		View view = findViewById(R.id.activity_setting_sign_titlebar);
		if (view != null) {
			initTitleBar(view);
		}
		
		sign = (EditText) findViewById(R.id.activity_setting_sign_text);
		signSize = (TextView) findViewById(R.id.activity_setting_sign_number);
		String currentSign = null;
		if (user != null) {
			currentSign = user.getDescription();
			sign.setText(currentSign);
		}
		// Set here only for a non-empty signature; otherwise the counter keeps the layout's
		// initial text until the first edit. Example: a 65-char signature shows 5 followed by the
		// word resource.
		if (!TextUtils.isEmpty(currentSign)) {
			signSize.setText(LENGTH - currentSign.length() +getString(R.string.word));
		}
		
		setEditTextCursorLocation(sign);
		
		sign.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private Toast toast;
			private int length;
			
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				length = s.toString().length();
				// Updated only within the limit. An over-long value is cut in afterTextChanged,
				// whose delete fires this again with length 70 and shows 0.
				if(length <= LENGTH){
					signSize.setText(LENGTH-length +getString(R.string.word));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Removes length minus LENGTH chars just before the cursor. Example: with the
				// cursor at the end of 72 chars, range 70 to 72 is deleted.
				if(length > LENGTH){
					selectionStart = sign.getSelectionStart();
					if(toast == null){
						toast = Toast.makeText(SettingSignActivity.this, getString(R.string.no_more_than)+LENGTH, Toast.LENGTH_SHORT);
					}
					toast.show();
					s.delete(selectionStart-(length-LENGTH), selectionStart);
				}
			}
		});
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
        Timer timer = new Timer();
        timer.schedule(new TimerTask()  
        {  
            public void run()  
            {  
            	 // Runs on the timer thread after WAIT_TIME ms; toggling opens the keyboard while
            	 // it is hidden.
            	 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }  
        }, WAIT_TIME);
	}
	private void initTitleBar(View view) {

		TextView title = (TextView) view.findViewById(R.id.include_nav_textview_title);
		Button saveBtn = (Button) view.findViewById(R.id.include_nav_save_button_save);
		Button leftBtn = (Button) view.findViewById(R.id.include_nav_save_button_return);
		title.setText(getString(R.string.sign));
		saveBtn.setText(getString(R.string.save));

		// 返回按钮
		leftBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * <p>返回键监听器</p>
			 * @param v
			 */
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 保存按钮
		saveBtn.setOnClickListener(new View.OnClickListener() {

			/**
			 * <p>保存按键监听器</p>
			 * @param v
			 */
			@Override
			public void onClick(View v) {
				if (NetStatus.hasNet(getApplicationContext())) {
					// The dialog shows before the text is read. There is no empty check, so a
					// blank or whitespace-only signature is saved as an empty string after
					// trimming.
					showWaitingDialog();
					final String signstr = sign.getText().toString().trim();
					final UpdateUserDataReq returnUserDTO = new UpdateUserDataReq();
					UpdateUserDataParams params = new UpdateUserDataParams();
					params.setID(ILoginService.getIntance().getLoginUserId());
					List<UpdateUserDataBaseParam>list = new ArrayList<UpdateUserDataBaseParam>();
					UpdateUserDataBaseParam bParam = new UpdateUserDataBaseParam();
					// The key string selects which user field the single-entry update changes.
					bParam.setKey("Description");
					bParam.setValue(signstr);
					list.add(bParam);
					params.setList(list);
					returnUserDTO.setModifyDTO(params);
					UpdateUserInfoTask infoTask = new UpdateUserInfoTask(returnUserDTO, new IResult() {

						@Override
						public void success(Object object) {
							boolean isSuccess = false;
							// A result of any other type, including null, leaves isSuccess false
							// and counts as failure.
							if(object instanceof UpdateUserDataRes) {
								UpdateUserDataRes userDataRes = (UpdateUserDataRes) object;
								isSuccess = userDataRes.isIsSuccess(); 
							}else if(object instanceof Boolean){
								isSuccess = ((Boolean)object).booleanValue();
							}
								dialog.dismiss();
								if (isSuccess) {
									BaseToastV.getInstance(getApplicationContext()).showToastShort(getString(R.string.save_success));
									// The cached user is written back only after a confirmed
									// success, and listeners are notified through
									// saveBaseAndNotify.
									if(user != null){
										user.setDescription(signstr);
										UserInfoController.getDefault().saveBaseAndNotify(user);
									}
								} else {
									BaseToastV.getInstance(getApplicationContext()).showToastShort(getString(R.string.save_fail));
								}
							
							// Reached for every success callback, whether or not the save took
							// effect.
							finish();
						}

						@Override
						public void fail(Object object) {
							// Unlike the success path, this leaves the screen open after
							// dismissing the dialog.
							dialog.dismiss();
							BaseToastV.getInstance(getApplicationContext()).showToastShort("修改失败");
						}
					});
					excuteTask(infoTask);
				}else{
					// No waiting dialog is shown earlier in this branch, so this only covers one
					// left from an earlier save.
					if (dialog != null) {
						dialog.dismiss();
					}
					finish();
					BaseToastV.getInstance(getApplicationContext()).showToastShort("网络连接失败，请检查网络");
				}
			
			}
		});
	}
/**
 * Delay in ms before the keyboard toggle in onCreate.
 */
private static final int WAIT_TIME = 100;
	/**
	 * 显示 "加载中.."弹出框
	 */
	private void showWaitingDialog() {
		// Each save creates a new dialog and overwrites the field that both callbacks dismiss.
		dialog = new ProgressDialog(this, getString(R.string.is_loading), true);
		dialog.show();
	}
}
