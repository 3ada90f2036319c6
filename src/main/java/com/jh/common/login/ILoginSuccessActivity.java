package com.jh.common.login;

import android.view.View;
import android.widget.Button;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

/** Base of the login and register screens. */
public abstract class ILoginSuccessActivity extends BaseCollectActivity {

	/**
	 * Sets up the title bar's back control: the text button when it has a text, else the image
	 * button (register screen ids, else the common title bar ids).
	 */
	public void init() {
		View textBack = findViewById(R.id.register_back);
		View imageBack = findViewById(R.id.register_back_imagebutton);
		// Screens without the register ids fall back to the common title bar ids.
		if (textBack == null) {
			textBack = findViewById(R.id.menu_config_back);
			imageBack = findViewById(R.id.menu_config_back_imagebutton);
		}
		// Nothing changes unless the text control is a visible Button and an image control exists.
		if (!(textBack instanceof Button) || imageBack == null || textBack.getVisibility() != View.VISIBLE) {
			return;
		}
		// Exactly one of the two stays visible: the text one when its label is not empty.
		boolean hasText = ((Button) textBack).getText().length() > 0;
		textBack.setVisibility(hasText ? View.VISIBLE : View.GONE);
		imageBack.setVisibility(hasText ? View.GONE : View.VISIBLE);
	}
}
