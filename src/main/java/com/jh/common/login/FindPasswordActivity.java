package com.jh.common.login;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.utils.PublicUrls;

/** Sets a new password for a phone account after an auth code sent to the phone. */
public class FindPasswordActivity extends AccountFormActivity {
	private EditText password;

	@Override
	protected void buildForm() {
		// The code button sends its request to this URL; the password reset below posts to a
		// different one.
		addPhoneAndCode(PublicUrls.GetSMSRegisterChangePwdUser());
		password = addField("新密码（6-16位）", true);
		addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPassword();
			}
		});
	}

	private void resetPassword() {
		// Null means the user has already been shown a toast about an empty phone or code.
		JsonObject request = phoneAndCodeRequest();
		if (request == null) {
			return;
		}
		if (ILoginService.getIntance().validatePasswordFormat(text(password))) {
			showToast("密码长度应为6-16位");
			return;
		}
		request.addProperty("NewPassword", text(password));
		post(PublicUrls.ResetPwdWithAuthCodePhone(), request, new Runnable() {
			@Override
			public void run() {
				// On success the screen closes, so the user goes back to log in.
				showToast("密码已重置，请登录");
				finish();
			}
		});
	}
}
