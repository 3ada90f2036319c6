/*
 * Screen for editing the signed-in user's nickname. It fills the field from the cached basic user
 * info, caps input at LENGTH characters, opens the keyboard shortly after creation, and on save
 * sends a one-field Name update. When the context holds a usable employee id, the employee record
 * is committed first and the user update runs only after that succeeds; otherwise the user update
 * runs directly. A successful user update writes the new name back to the cached user, notifies
 * listeners and refreshes contact status, and the screen finishes once the user update answers.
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

import com.DependencyManage.ContactReflection;
import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.net.NetStatus;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataBaseParam;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataParams;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataReq;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataRes;
import com.jh.settingcomponent.usercenter.model.EmplyeeInfoRet;
import com.jh.settingcomponent.usercenter.task.CommitEmployeeDataTask;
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
 * 类名：SettingNickActivity.java
 * <li/>功能：个人中心 设置昵称</ul>
 */
public class SettingNickActivity extends SettingBaseActivity {
	
	/**
	 * Maximum nickname length in characters, enforced by the text watcher and shown in the
	 * overflow toast.
	 */
	private final static int LENGTH = 20;
	private EditText nick;
	/**
	 * Created by showWaitingDialog on each save; every task callback dismisses this field, so it
	 * must be set before a task starts.
	 */
	private ProgressDialog dialog;
	/**
	 * May be null; the field then starts empty and a successful save skips the local write-back.
	 */
	private BasicUserInfo user;
	
	private InputMethodManager imm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_nick);
		user = UserInfoController.getDefault().getBasicUserInfo();
		View view = findViewById(R.id.activity_setting_nick_titlebar);
		if (view != null) {
			initTitleBar(view);
		}
		
		nick = (EditText) findViewById(R.id.activity_setting_nick_text);
		if (user != null) {
			nick.setText(user.getName());
		}
		setEditTextCursorLocation(nick);
		
		nick.addTextChangedListener(new TextWatcher() {
			private int length = 0;
			private Toast toast;
			private int selectionStart;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only records the new length, because the Editable can be changed safely only in
				// afterTextChanged.
				length = s.toString().length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Deletes the overflow just before the cursor, so the newly typed or pasted text
				// is cut rather than earlier text. Example: 18 chars plus a 5-char paste at the
				// end gives length 23 and cursor 23, so range 20 to 23 is removed, leaving 20.
				// That delete fires the watcher again with length 20, which ends the cycle.
				if(length > LENGTH){
					selectionStart = nick.getSelectionStart();
					// Created once and reused, so repeated overflows show the same toast.
					if(toast == null){
						toast = Toast.makeText(SettingNickActivity.this, getString(R.string.no_more_than)+LENGTH, Toast.LENGTH_SHORT);
					}
					toast.show();
					s.delete(selectionStart-(length-LENGTH), selectionStart);
				}
			}
		});
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
        // After WAIT_TIME ms a timer thread toggles the soft keyboard, which opens it while it is
        // hidden.
        Timer timer = new Timer();
        timer.schedule(new TimerTask()  
        {  
            public void run()  
            {  
            	 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }  
        }, WAIT_TIME);
	}
	private void initTitleBar(View view) {

		TextView title = (TextView) view.findViewById(R.id.include_nav_textview_title);
		Button saveBtn = (Button) view.findViewById(R.id.include_nav_save_button_save);
		Button leftBtn = (Button) view.findViewById(R.id.include_nav_save_button_return);
		title.setText(getString(R.string.name_title));
		saveBtn.setText(getString(R.string.save));

		// 返回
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


		// 保存
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetStatus.hasNet(getApplicationContext())) {
					// Trimmed before the empty check, so a name of only spaces is rejected and
					// surrounding spaces are never sent.
					final String nickName = nick.getText().toString().trim();
					if (TextUtils.isEmpty(nickName)) {
						BaseToastV.getInstance(getApplicationContext()).showToastShort("昵称不能为空");
						return;
					}
					
					showWaitingDialog();
					final UpdateUserDataReq returnUserDTO = new UpdateUserDataReq();
					UpdateUserDataParams params = new UpdateUserDataParams();
					// The request carries the login user id and a single key/value pair whose key
					// "Name" selects the field to change.
					params.setID(ILoginService.getIntance().getLoginUserId());
					List<UpdateUserDataBaseParam>list = new ArrayList<UpdateUserDataBaseParam>();
					UpdateUserDataBaseParam bParam = new UpdateUserDataBaseParam();
					bParam.setKey("Name");
					bParam.setValue(nickName);
					list.add(bParam);
					params.setList(list);
					returnUserDTO.setModifyDTO(params);
					String employeeId = ContextDTO.getInstance().getEmployeeId();
					// An empty id or the all-zero GUID skips the employee commit and goes straight
					// to the user update.
					if (!TextUtils.isEmpty(employeeId) && !employeeId.equals("00000000-0000-0000-0000-000000000000")) {
						CommitEmployeeDataTask task = new CommitEmployeeDataTask("Name", nickName, new IResult() {
							
							@Override
							public void success(Object object) {
								EmplyeeInfoRet emp = (EmplyeeInfoRet) object;
								// Only a non-null successful employee result chains into
								// updateNews, which reuses the same request and dismisses the
								// dialog itself. Otherwise the screen stays open with a failure
								// toast.
								if (emp != null && emp.isIsSuccess()) {
									updateNews(returnUserDTO, nickName);
								} else {
									dialog.dismiss();
									BaseToastV.getInstance(getApplicationContext()).showToastShort("修改失败");
								}
							}
							
							@Override
							public void fail(Object object) {
								// A transport failure of the employee commit closes the screen
								// without a message.
								dialog.dismiss();
								finish();
							}
						});
						excuteTask(task);
					}else {
						updateNews(returnUserDTO, nickName);
					}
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
	 * Second step of a save: sends the prepared request and applies the result to the cached user.
	 */
	private void updateNews(final UpdateUserDataReq returnUserDTO, final String nickName) {
		UpdateUserInfoTask infoTask = new UpdateUserInfoTask(returnUserDTO, new IResult() {

			@Override
			public void success(Object object) {
				UpdateUserDataRes userDataRes = (UpdateUserDataRes) object;
				if (userDataRes != null) {
					boolean isSuccess = userDataRes.isIsSuccess(); 
					dialog.dismiss();
					if (isSuccess) {
						BaseToastV.getInstance(getApplicationContext()).showToastShort(getString(R.string.save_success));
						// The cached user changes only after the server confirms, so a failed save
						// leaves local data as it was.
						if(user != null){
							user.setName(nickName);
							UserInfoController.getDefault().saveBaseAndNotify(user);
						}
						ContactReflection.executeUpdateUserStatus();
					}else {
						BaseToastV.getInstance(getApplicationContext()).showToastShort(getString(R.string.save_fail));
					}
				}else {
					BaseToastV.getInstance(getApplicationContext()).showToastShort(getString(R.string.save_fail));
				}
				
				// Reached for every success callback, whether or not the save took effect.
				finish();
			}

			@Override
			public void fail(Object object) {
				dialog.dismiss();
				finish();
			}
		});
		excuteTask(infoTask);
	}
	/**
	 * Delay in ms before the keyboard toggle in onCreate; being static, it is usable there
	 * although declared later.
	 */
	private static final int WAIT_TIME = 100;
	/**
	 * 显示 "加载中.."弹出框
	 */
	private void showWaitingDialog() {
		// Each save creates a new dialog and overwrites the field that the callbacks dismiss.
		dialog = new ProgressDialog(this, getString(R.string.is_loading), true);
		dialog.show();
	}
}
