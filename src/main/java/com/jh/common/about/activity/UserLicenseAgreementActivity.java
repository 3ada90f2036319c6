package com.jh.common.about.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.R;

/** Shows the user licence agreement the register screen links to. */
public class UserLicenseAgreementActivity extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// 16dp in pixels.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText(R.string.common_user_license_agreement);
		// Wrapped in a ScrollView because the agreement can be longer than the screen.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
