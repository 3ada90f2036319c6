/*
 * Shows a modal dialog where the user types a verification code read from an image, then submits
 * it through an ISaveAppoint callback. Tapping the image asks the callback for a new code, and the
 * caller delivers the image bytes through setVerifyCodeByteData. Commit passes the trimmed code to
 * saveAppoint only when it is not empty, and the dialog stays open after a commit.
 */
package com.jh.qgp.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.goods.callback.ISaveAppoint;
import com.pelmedor.commonlib.R;

public class AppointmentDialog extends Dialog {

	private Context context;
	private EditText verifyCodeET;
	private ImageView verifycodeIV;
	private Button cancelBT;
	private Button commitBT;
	private ISaveAppoint iSaveAppoint;
	public static final String VERIFY_CODE = "verify_code";

	public AppointmentDialog(Context context, ISaveAppoint iSaveAppoint) {
		super(context, R.style.FirstDialog);
		this.context = context;
		this.iSaveAppoint = iSaveAppoint;
		setContentView(R.layout.qgp_dialog_appointment);

		verifyCodeET = (EditText) findViewById(R.id.verifycode_et);
		verifycodeIV = (ImageView) findViewById(R.id.verifycode_iv);
		verifycodeIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a callback, tapping the image does nothing.
				if (AppointmentDialog.this.iSaveAppoint != null) {
					AppointmentDialog.this.iSaveAppoint.getVerifyCode();
				}
			}
		});
		cancelBT = (Button) findViewById(R.id.cancel_bt);
		cancelBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field on cancel means the dialog starts empty the next time it is
				// shown.
				dismiss();
				clearVerifyCode();
			}
		});
		commitBT = (Button) findViewById(R.id.commit_bt);
		commitBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppointmentDialog.this.iSaveAppoint != null) {
					if (isVerifyOK()) {
						AppointmentDialog.this.iSaveAppoint
								.saveAppoint(verifyCodeET.getText().toString().trim());
					}
				}
			}
		});

		Window window = getWindow();
		// The window pans instead of resizing when the keyboard opens, and the keyboard is not
		// shown when the dialog first opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Both sizes are taken from the display width. For example, a width of 1080 gives a 972 by
		// 1296 window.
		int width = (int) (display.getWidth() * 0.9);
		int height = (int) (display.getWidth() * 1.2);
		lp.width = width; // 设置宽度
		lp.height = height;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	/**
	 * The check runs on the trimmed text, so input of only spaces counts as empty: it shows a
	 * toast and clears the field.
	 */
	protected boolean isVerifyOK() {
		String verifyCode = verifyCodeET.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			BaseToastV.getInstance(context).showToastShort("验证码不能为空~");
			clearVerifyCode();
			return false;
		}
		return true;
	}

	public void setVerifyCodeByteData(byte[] verifyCodeDatas) {
		Bitmap bitmap = null;
		// A null array leaves the current image in place.
		if (verifyCodeDatas != null) {
			bitmap = android.graphics.BitmapFactory.decodeByteArray(verifyCodeDatas, 0, verifyCodeDatas.length);
			Drawable d = new BitmapDrawable(bitmap);
			verifycodeIV.setImageDrawable(d);
		}
	}

	public void clearVerifyCode() {
		verifyCodeET.setText("");
	}
}
