package com.jh.common.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.utils.PublicUrls;

/** Sets a new password for a phone account after an auth code sent to the phone. */
public class FindPasswordActivity extends AccountFormActivity {
	private EditText phone;
	private EditText authCode;
	private EditText password;

	@Override
	protected void buildForm() {
		phone = addField("手机号", false);
		addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(text(phone))) {
					showToast("请输入手机号");
					return;
				}
				JsonObject request = newRequest();
				request.addProperty("Account", text(phone));
				post(PublicUrls.GetSMSRegisterChangePwdUser(), request, new Runnable() {
					@Override
					public void run() {
						showToast("验证码已发送");
					}
				});
			}
		});
		authCode = addField("验证码", false);
		password = addField("新密码（6-16位）", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPassword();
			}
		});
	}

	private void resetPassword() {
		if (TextUtils.isEmpty(text(phone)) || TextUtils.isEmpty(text(authCode))) {
			showToast("请输入手机号和验证码");
			return;
		}
		if (ILoginService.getIntance().validatePasswordFormat(text(password))) {
			showToast("密码长度应为6-16位");
			return;
		}
		JsonObject request = newRequest();
		request.addProperty("Account", text(phone));
		request.addProperty("AuthCode", text(authCode));
		request.addProperty("NewPassword", text(password));
		post(PublicUrls.ResetPwdWithAuthCodePhone(), request, new Runnable() {
			@Override
			public void run() {
				showToast("密码已重置，请登录");
				finish();
			}
		});
	}
}
