package com.jh.common.login;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.utils.PublicUrls;

/** Binds a mail address to the logged-in account; the result (2000) carries "mailAccount". */
public class MailbindingActivity extends AccountFormActivity {
	/**
	 * Result code returned to the calling screen on success. It is the same value as
	 * PhoneBindingActivity.SUCCESS.
	 */
	public static final int SUCCESS = 2000;
	private EditText mail;

	@Override
	protected void buildForm() {
		mail = addField("邮箱", false);
		addButton("绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a well-formed address is sent; blank input fails the pattern too.
				if (!Patterns.EMAIL_ADDRESS.matcher(text(mail)).matches()) {
					showToast("请输入正确的邮箱");
					return;
				}
				JsonObject request = newRequest();
				request.addProperty("Account", text(mail));
				post(PublicUrls.BindEmailAccount(), request, new Runnable() {
					@Override
					public void run() {
						// The address is read from the field when the reply arrives, not when the
						// request was sent.
						setResult(SUCCESS, new Intent().putExtra("mailAccount", text(mail)));
						finish();
					}
				});
			}
		});
	}
}
