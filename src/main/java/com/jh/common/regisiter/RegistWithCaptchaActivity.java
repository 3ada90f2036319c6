package com.jh.common.regisiter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.common.login.AccountFormActivity;
import com.jh.common.login.ILoginService;
import com.jh.utils.PublicUrls;

/** Registers with a phone number: an auth code is sent to the phone, then account and password are set. */
public class RegistWithCaptchaActivity extends AccountFormActivity {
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
				post(PublicUrls.NewAccountGenAuthCode(), request, new Runnable() {
					@Override
					public void run() {
						showToast("验证码已发送");
					}
				});
			}
		});
		authCode = addField("验证码", false);
		password = addField("密码（6-16位）", true);
		addButton("注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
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
		request.addProperty("Password", text(password));
		post(PublicUrls.RegisterWithAuthCode(), request, new Runnable() {
			@Override
			public void run() {
				showToast("注册成功，请登录");
				finish();
			}
		});
	}
}
