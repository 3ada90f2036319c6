package com.jh.common.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.utils.PublicUrls;

/** Binds a phone number to the logged-in account; the result (2000) carries "phoneAccount". */
public class PhoneBindingActivity extends AccountFormActivity {
	public static final int SUCCESS = 2000;
	private EditText phone;
	private EditText authCode;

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
		addButton("绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
	}

	private void bind() {
		if (TextUtils.isEmpty(text(phone)) || TextUtils.isEmpty(text(authCode))) {
			showToast("请输入手机号和验证码");
			return;
		}
		JsonObject request = newRequest();
		request.addProperty("Account", text(phone));
		request.addProperty("AuthCode", text(authCode));
		post(PublicUrls.BindPhoneAccount(), request, new Runnable() {
			@Override
			public void run() {
				setResult(SUCCESS, new Intent().putExtra("phoneAccount", text(phone)));
				finish();
			}
		});
	}
}
