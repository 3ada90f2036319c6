/*
 * Edits one user extension field, identified by the "code" extra, and saves it to the server. The
 * "where" extra is used as the title and hint, and "value" is the starting text. Save builds a
 * one-entry UpDateUserExInfoReqDTO with the app id, code, user id and trimmed text, then runs it
 * through excuteTask. On a confirmed save, the matching ExtendMain in the cached ExtendInfo gets
 * the new value and listeners are notified. finish is overridden so every close hides the
 * keyboard.
 */
package com.jh.settingcomponent.usercenter.extensible.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.net.NetStatus;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.AddUserExInfoDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserExInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserExInfoResDTO;
import com.jh.settingcomponent.usercenter.extensible.task.UpDateUserExInfoTask;
import com.jh.userinfo.ExtendInfo;
import com.jh.userinfo.ExtendMain;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingUserExInfoActivity extends SettingBaseActivity {
	/**
	 * Holds the field label from the "where" extra. When it is null, the title keeps its layout
	 * text and no hint is set.
	 */
	private String mWicth;
	private Bundle mBundle;
	private String mValue;
	private String mCode;
	private EditText nick;
	private ProgressDialog dialog;
	private View root;// 控件所在视图
	private static final int WAIT_TIME = 100; // 再次调起键盘时间间隔

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_exinfo);
		// The extras Bundle is read without a null check, so this screen must be started with
		// extras.
		mBundle = getIntent().getExtras();
		mWicth = mBundle.getString("where");
		mValue = mBundle.getString("value");
		mCode = mBundle.getString("code");
		initViews();
		showSystemKeyBoard(this);

	}

	private void initViews() {
		View tilteBar = findViewById(R.id.activity_setting_exinfo_titlebar);
		nick = (EditText) findViewById(R.id.activity_setting_exinfo_text);
		root = findViewById(R.id.activity_setting_nick_ll);
		if (tilteBar != null) {
			initTitleBar(tilteBar);
		}
		if (mWicth != null) {
			// For a "where" of "昵称", the hint reads "请输入您的昵称".
			nick.setHint("请输入您的" + mWicth);
		}
		nick.setText(mValue);
		// 将光标置于文字的最后
		setEditTextCursorLocation(nick);

	}

	private void initTitleBar(View view) {
		TextView title = (TextView) view
				.findViewById(R.id.include_nav_textview_title);
		Button saveBtn = (Button) view
				.findViewById(R.id.include_nav_save_button_save);
		Button leftBtn = (Button) view
				.findViewById(R.id.include_nav_save_button_return);
		saveBtn.setText(getString(R.string.save));
		if (mWicth != null) {
			title.setText(mWicth);
		}
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before both the request and the cache update, so the two always agree.
				final String nickName = nick.getText().toString().trim();
				if (NetStatus.hasNet(getApplicationContext())) {
					showWaitingDialog();
					UpDateUserExInfoReqDTO getUserExInfoReqDTO = new UpDateUserExInfoReqDTO();
					// The request takes a list, but only the single field being edited is added.
					List<AddUserExInfoDTO> addUserExInfoDTOs = new ArrayList<AddUserExInfoDTO>();
					AddUserExInfoDTO addUserExInfoDTO = new AddUserExInfoDTO();
					addUserExInfoDTO.setAppId(AppSystem.getInstance().getAppId());
					addUserExInfoDTO.setCode(mCode);
					addUserExInfoDTO.setUserId(ContextDTO.getCurrentUserId());
					addUserExInfoDTO.setContent(nickName);
					addUserExInfoDTOs.add(addUserExInfoDTO);
					getUserExInfoReqDTO.setUserExInfos(addUserExInfoDTOs);
					excuteTask(new UpDateUserExInfoTask(new IResult() {

						@Override
						public void success(Object object) {
							dialog.dismiss();
							UpDateUserExInfoResDTO dto = (UpDateUserExInfoResDTO) object;
							// A null reply or a false isIsSuccess shows save_fail. Either way the
							// screen closes afterwards.
							if (dto != null && dto.isIsSuccess()) {
								BaseToastV
										.getInstance(getApplicationContext())
										.showToastShort(
												getString(R.string.save_success));
								ExtendInfo info = UserInfoController
										.getDefault().getExtendInfo();
								if (info != null) {
									List<ExtendMain> exInfss = info.getUserExInfo();
									// Updates only the first entry whose code equals mCode. The
									// cache is saved and notified even if no entry matches.
									for (ExtendMain extendInfoss : exInfss) {
										if(mCode.equals(extendInfoss.getCode())){
											extendInfoss.setExValue(nickName);
											break;
										}
									}
									UserInfoController.getDefault()
											.saveExtAndNotify(info);
								}
							} else {
								BaseToastV
										.getInstance(getApplicationContext())
										.showToastShort(
												getString(R.string.save_fail));
							}
							finish();
						}

						@Override
						public void fail(Object object) {
							dialog.dismiss();
							BaseToastV.getInstance(getApplicationContext())
									.showToastShort((String) object);
						}
					}, getUserExInfoReqDTO, SettingUserExInfoActivity.this));
				} else {
					BaseToastV.getInstance(getApplicationContext())
							.showToastShort("网络连接失败，请检查网络");
				}

			}
		});

	}

	private void showWaitingDialog() {
		dialog = new ProgressDialog(this, getString(R.string.is_loading), true);
		dialog.show();
	}
	
	@Override
	public void finish() {
		// Runs before super.finish on every exit path, including the back button and both save
		// outcomes.
		hideSystemKeyBoard(this, root);
		super.finish();
	}
	/**
     * 隐藏软键盘
     */
	public static void hideSystemKeyBoard(Context mcontext, View v) {
		InputMethodManager imm = (InputMethodManager)
				   mcontext.getSystemService(Context.INPUT_METHOD_SERVICE); 
				 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * 显示软键盘
	 */
	public static void showSystemKeyBoard(Context mcontext) {
		// Declared final so that the TimerTask below can capture it.
		final InputMethodManager imm = (InputMethodManager)mcontext. getSystemService(Context.INPUT_METHOD_SERVICE); 
		// 在首次进入时自动弹出软键盘
		Timer timer = new Timer();
		// The toggle runs on the Timer's thread about WAIT_TIME milliseconds after the call,
		// giving the new window time to take focus.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 调用开关方法打开键盘
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, WAIT_TIME);
	}
}
