package com.jh.common.login;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jh.utils.PublicUrls;

/** Binds a phone number to the logged-in account; the result (2000) carries "phoneAccount". */
public class PhoneBindingActivity extends AccountFormActivity {
	public static final int SUCCESS = 2000;

	@Override
	protected void buildForm() {
		// Binding codes come from the new-account code URL, while the bind itself posts to
		// BindPhoneAccount.
		addPhoneAndCode(PublicUrls.NewAccountGenAuthCode());
		addButton("绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
	}

	private void bind() {
		JsonObject request = phoneAndCodeRequest();
		if (request == null) {
			return;
		}
		post(PublicUrls.BindPhoneAccount(), request, new Runnable() {
			@Override
			public void run() {
				// The phone is read from the field when the reply arrives.
				setResult(SUCCESS, new Intent().putExtra("phoneAccount", text(phone)));
				finish();
			}
		});
	}
}
