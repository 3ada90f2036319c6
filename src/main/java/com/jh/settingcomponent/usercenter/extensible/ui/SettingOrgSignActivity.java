/*
 * Edits the current employee's signature and saves it on the server. onCreate fills the text field
 * from the cached EmployeeInfo and opens the soft keyboard after a short delay. The title bar's
 * save button sends an UpDateUserOrgInfoTask with key "Signature" through the shared executor only
 * when the network is up and the text has changed. On a successful reply, the cached employee is
 * updated and listeners are notified before the screen closes.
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
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.dialog.ProgressDialog;
import com.jh.net.NetStatus;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserOrgInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdataUserInfoRes;
import com.jh.settingcomponent.usercenter.extensible.task.UpDateUserOrgInfoTask;
import com.jh.userinfo.EmployeeInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置员工签名
 */
public class SettingOrgSignActivity extends SettingBaseActivity {

	private String employeeId;// 员工id
	private EmployeeInfo employeeInfo;
	private ProgressDialog dialog;
	private String mSignature;
	private EditText sign;
	protected ConcurrenceExcutor excutor;
	private View root;// 控件所在视图
	private static final int LENGTH = 70; // 签名限制的长度
	private InputMethodManager imm;
	/**
	 * The delay is in milliseconds. It gives the window time to be ready before the keyboard is
	 * toggled.
	 */
	private static final int WAIT_TIME = 100; // 再次调起键盘时间间隔

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_sign_org);
		// With no employee, employeeId and mSignature stay null and the save request is sent with a
		// null id.
		employeeInfo = UserInfoController.getDefault().getEmlopyee();
		if (null != employeeInfo) {
			employeeId = employeeInfo.getEmployeeId();
			mSignature = employeeInfo.getSignature();

		}
		View tilteview = findViewById(R.id.activity_setting_sign_titlebar);

		if (null != tilteview) {
			initTitleBar(tilteview);
		}
		sign = (EditText) findViewById(R.id.activity_setting_sign_text_org);
		root = findViewById(R.id.activity_setting_nick_ll);
		sign.setText(mSignature);
		excutor = ConcurrenceExcutor.getInstance();
		setEditTextCursorLocation(sign);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 在首次进入签名activity时自动弹出软键盘
		Timer timer = new Timer();
		// The task runs on the Timer's own thread about 100 ms after onCreate and toggles the
		// keyboard once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 调用开关方法打开键盘
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, WAIT_TIME);

	}

	// 设置标题栏左右按钮以及标题文本
	private void initTitleBar(View view) {
		TextView title = (TextView) view
				.findViewById(R.id.include_nav_textview_title);
		Button saveBtn = (Button) view
				.findViewById(R.id.include_nav_save_button_save);
		Button leftBtn = (Button) view
				.findViewById(R.id.include_nav_save_button_return);
		title.setText("员工签名");
		saveBtn.setText(getString(R.string.save));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard against the root view's window token before closing, so it
				// does not stay open over the previous screen.
				hideSystemKeyBoard(SettingOrgSignActivity.this, root);
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network connection the screen closes at once and a toast reports the
				// failure. No request is sent.
				if (NetStatus.hasNet(getApplicationContext())) {
					final String value = sign.getText().toString().trim();// 获取输入的签名
					UpDateUserOrgInfoReqDTO userInfoDTO = new UpDateUserOrgInfoReqDTO();
					userInfoDTO.setEmployeeId(employeeId);
					userInfoDTO.setKey("Signature");

					// A trimmed value equal to the stored signature closes the screen without a
					// request. When the stored signature is null, any value, including empty, is
					// sent.
					if (mSignature != null && mSignature.equals(value)) {
						finish();
					} else {
						userInfoDTO.setValue(value);
						showWaitingDialog();
						// 修改
						UpDateUserOrgInfoTask mUpdateTask = new UpDateUserOrgInfoTask(
								new IResult() {

									@Override
									public void success(Object object) {

										dialog.dismiss();
										// A null reply or one whose isIsSuccess is false counts as
										// a failure. The toast is shown and the screen stays open
										// for another try.
										if (object == null || !((UpdataUserInfoRes) object).isIsSuccess()) {
											showToast("保存失败");
											return;
										}
										showToast("已保存");
										// The local copy is changed only after the server
										// confirms, then saveEmpAndNotify pushes it to listeners.
										employeeInfo.setSignature(value);

										UserInfoController.getDefault()
												.saveEmpAndNotify(employeeInfo);
										finish();
									}

									@Override
									public void fail(Object object) {

										dialog.dismiss();
										showToast("保存失败");

									}
								}, userInfoDTO, SettingOrgSignActivity.this);
						// The request runs through the shared ConcurrenceExcutor. Its result comes
						// back through the IResult callbacks above.
						excutor.appendTask(mUpdateTask);
					}
				} else {
					finish();
					BaseToastV.getInstance(getApplicationContext())
							.showToastShort("网络连接失败，请检查网络");
				}

			}
		});

	}
	
	/**
     * 隐藏软键盘
     */
	public static void hideSystemKeyBoard(Context mcontext, View v) {
		InputMethodManager imm = (InputMethodManager)
				   mcontext.getSystemService(Context.INPUT_METHOD_SERVICE); 
				 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void showWaitingDialog() {
		// Kept in a field so that both callbacks can dismiss the same dialog.
		dialog = new ProgressDialog(this, getString(R.string.is_loading), true);
		dialog.show();
	}
}
