package com.jh.common.regisiter;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.common.login.AccountFormActivity;
import com.jh.common.login.ILoginService;
import com.jh.utils.PublicUrls;

/** Registers with a phone number: an auth code is sent to the phone, then account and password are set. */
public class RegistWithCaptchaActivity extends AccountFormActivity {
	private EditText password;

	@Override
	protected void buildForm() {
		addPhoneAndCode(PublicUrls.NewAccountGenAuthCode());
		password = addField("密码（6-16位）", true);
		addButton("注册", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		JsonObject request = phoneAndCodeRequest();
		// On null, registration stops here and no request is sent.
		if (request == null) {
			return;
		}
		if (ILoginService.getIntance().validatePasswordFormat(text(password))) {
			showToast("密码长度应为6-16位");
			return;
		}
		request.addProperty("Password", text(password));
		// On success this screen closes and the user is asked to log in.
		post(PublicUrls.RegisterWithAuthCode(), request, new Runnable() {
			@Override
			public void run() {
				showToast("注册成功，请登录");
				finish();
			}
		});
	}
}
