package com.jh.common.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseActivityTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfo;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

/**
 * Base of the account screens (register, find password, bind phone or mail): a column of fields
 * and buttons, and requests to the user service whose answer says IsSuccess and Message.
 */
public abstract class AccountFormActivity extends BaseCollectActivity {
	/**
	 * Column that every field and button is added to, in call order. It is set in onCreate before
	 * buildForm runs.
	 */
	private LinearLayout form;
	/**
	 * Set only by addPhoneAndCode, so a screen must call it before it calls phoneAndCodeRequest.
	 */
	protected EditText phone;
	protected EditText authCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels: at density 2.0 this is 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);
		setContentView(form);
		// This runs after form exists and is the content view, because addField and addButton add
		// to form.
		buildForm();
	}

	/** Adds the screen's fields and buttons. */
	protected abstract void buildForm();

	/**
	 * Adds a field at the bottom of the column. With password set, the typed text is hidden.
	 */
	protected EditText addField(String hint, boolean password) {
		EditText field = new EditText(this);
		field.setHint(hint);
		if (password) {
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		form.addView(field);
		return field;
	}

	protected Button addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button);
		return button;
	}

	/** The phone field, the button that has an auth code sent to the phone (by codeUrl), and the code field. */
	protected void addPhoneAndCode(final String codeUrl) {
		phone = addField("手机号", false);
		addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No code is asked for until a phone is entered.
				if (TextUtils.isEmpty(text(phone))) {
					showToast("请输入手机号");
					return;
				}
				JsonObject request = newRequest();
				request.addProperty("Account", text(phone));
				post(codeUrl, request, new Runnable() {
					@Override
					public void run() {
						showToast("验证码已发送");
					}
				});
			}
		});
		authCode = addField("验证码", false);
	}

	/** A request with the phone and its auth code; null (after a toast) when either is empty. */
	protected JsonObject phoneAndCodeRequest() {
		if (TextUtils.isEmpty(text(phone)) || TextUtils.isEmpty(text(authCode))) {
			showToast("请输入手机号和验证码");
			return null;
		}
		JsonObject request = newRequest();
		request.addProperty("Account", text(phone));
		request.addProperty("AuthCode", text(authCode));
		return request;
	}

	/**
	 * The text is trimmed, so an entry of only spaces counts as empty.
	 */
	protected static String text(EditText field) {
		return field.getText().toString().trim();
	}

	/** A request with the app id (and the current user id, when there is one) filled in. */
	protected JsonObject newRequest() {
		JsonObject request = new JsonObject();
		request.addProperty("AppId", AppSystem.getInstance().getAppId());
		String userId = ContextDTO.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			request.addProperty("UserId", userId);
		}
		return request;
	}

	/** Posts the request; on IsSuccess runs onSuccess, else shows the server's message. */
	protected void post(final String url, final JsonObject request, final Runnable onSuccess) {
		excuteTask(new BaseActivityTask(this, "请稍候...") {
			private ReturnInfo result;

			@Override
			public void doTask() throws JHException {
				result = GsonUtil.parseMessage(new JHHttpClient().request(url, request.toString()), ReturnInfo.class);
				// A reply that is missing or cannot be parsed becomes a failure, so success never
				// sees a null result.
				if (result == null) {
					throw new JHException("网络错误，请稍后再试");
				}
			}

			@Override
			public void success() {
				super.success();
				if (result.isIsSuccess()) {
					onSuccess.run();
				} else {
					// When the server gives no message, a generic failure text is shown instead.
					showToast(TextUtils.isEmpty(result.getMessage()) ? "操作失败" : result.getMessage());
				}
			}

			@Override
			public void fail(String errorMessage) {
				super.fail(errorMessage);
				showToast(TextUtils.isEmpty(errorMessage) ? "网络错误，请稍后再试" : errorMessage);
			}
		});
	}
}
