/*
 * Hosts the settings screen: it hides the title bar and action bar, inflates a layout with a
 * container, and places a SettingFragment into that container.
 */
package com.jh.settingcomponent.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.jh.fragment.JHFragmentActivity;
import com.jh.settingcomponent.fragment.SettingFragment;
import com.pelmedor.commonlib.R;

public class SettingActivity extends JHFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// getActionBar exists only from API level 11, so the check keeps older devices from
		// calling it.
		if (Build.VERSION.SDK_INT > 10) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new);
		FragmentManager manager = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragment into R.id.main, so adding
		// only when the container is empty prevents a second copy from stacking on top.
		if (manager.findFragmentById(R.id.main) == null) {
		FragmentTransaction ft = manager.beginTransaction();
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		args.putBoolean("isShowInBottom", false);
		fragment.setArguments(args);
		ft.add(R.id.main, fragment);
		// This variant does not throw if the activity state has already been saved. The added
		// fragment may then be lost.
		ft.commitAllowingStateLoss();
		}

	}
}
