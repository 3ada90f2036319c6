package com.jh.settingcomponent.activity;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.jh.app.util.BaseToastV;
import com.jh.common.collect.BaseCollectActivity;

/**
 * Base of the setting screens: opens another screen by class, shows short toasts and puts an edit
 * box's cursor after its text.
 */
public class SettingBaseActivity extends BaseCollectActivity {

	/** Opens the given screen. */
	public void show(Class<?> clazz) {
		// Started from this activity's context, so the new screen joins the current task with no
		// extra flags.
		startActivity(new Intent(this, clazz));
	}

	/** Moves the cursor to the end of the text, so editing continues after what is there. */
	public void setEditTextCursorLocation(EditText editText) {
		Editable text = editText.getText();
		// A null Editable puts the cursor at 0; otherwise the text length is the last valid
		// position.
		editText.setSelection(text == null ? 0 : text.length());
	}

	public void showToastShort(String text) {
		// The toast is shown through the shared BaseToastV instance for this context.
		BaseToastV.getInstance(this).showToastShort(text);
	}
}
