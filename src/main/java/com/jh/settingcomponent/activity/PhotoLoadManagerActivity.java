/*
 * Lets the user pick one of three picture-loading modes for reading news, shown as three
 * checkboxes in tappable rows that behave like a radio group. Tapping a row toggles its checkbox,
 * and that box's change listener writes the choice through LoadPicManager, unchecks the other two
 * boxes and makes only the selected row unclickable. Each box has its own LoadPicManager setter
 * and getter. On start the boxes are restored from the stored values, and on destroy the
 * always-load mode is written back if neither of the other two modes is left checked.
 */
package com.jh.settingcomponent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.utils.LoadPicManager;
import com.pelmedor.commonlib.R;

/**
 * 类描述：资讯加载图片
 */
public class PhotoLoadManagerActivity extends SettingBaseActivity implements
		View.OnClickListener {
	
	/**
	 * Each row is the click target for its checkbox; its clickable flag is switched off while its
	 * own box is checked, so tapping the selected row again does nothing.
	 */
	private RelativeLayout alwaysLoadRl, NOPicRl, onlyWifiRl;
	private CheckBox alwaysLoadCheckBox, NOPicCheckBox, onlyWifiCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoloadsetting);
		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {
		TextView titleTextView = (TextView) findViewById(R.id.include_nav_textview_title);
		titleTextView.setText(R.string.loadpic_by);
		Button menu = (Button) findViewById(R.id.include_nav_button_return);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Rows are registered with this activity as click listener, and onClick toggles the
		// matching checkbox, which then runs the listeners set up below.
		alwaysLoadCheckBox = (CheckBox) findViewById(R.id.alwaysimage);
		alwaysLoadRl = (RelativeLayout) findViewById(R.id.alwaysimage_rl);
		alwaysLoadRl.setOnClickListener(this);
		NOPicCheckBox = (CheckBox) findViewById(R.id.alwaysnoimage);
		NOPicRl = (RelativeLayout) findViewById(R.id.alwaysnoimage_rl);
		NOPicRl.setOnClickListener(this);
		onlyWifiCheckBox = (CheckBox) findViewById(R.id.onlywifiimage);
		onlyWifiRl = (RelativeLayout) findViewById(R.id.onlywifiimage_rl);
		onlyWifiRl.setOnClickListener(this);
		alwaysLoadCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking another box fires that box's listener, whose else branch
						// stores 0 for it. So one selection leaves exactly one nonzero stored
						// value. Example: with no-picture checked, checking this box stores 1,
						// then unchecking no-picture stores 0 through its setter.
						if (isChecked) {
							alwaysLoadRl.setClickable(false);
							NOPicRl.setClickable(true);
							onlyWifiRl.setClickable(true);
							// Each box writes its own constant when checked (1 here, 3 for
							// no-picture, 2 for Wi-Fi only) and 0 when unchecked, and the getters
							// at the end of initView compare against the same constants.
							LoadPicManager.setLoadPicWhenReadNews_always(
									PhotoLoadManagerActivity.this, 1);
						
							if (NOPicCheckBox.isChecked()) {
								NOPicCheckBox.setChecked(false);
							}
							if (onlyWifiCheckBox.isChecked()) {
								onlyWifiCheckBox.setChecked(false);
							}
						} else {
							LoadPicManager.setLoadPicWhenReadNews_always(
									PhotoLoadManagerActivity.this, 0);
						}
					}
				});
		NOPicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					alwaysLoadRl.setClickable(true);
					NOPicRl.setClickable(false);
					onlyWifiRl.setClickable(true);
					LoadPicManager.setLoadPicWhenReadNews_NoAlways(
							PhotoLoadManagerActivity.this, 3);
					if (alwaysLoadCheckBox.isChecked()) {
						alwaysLoadCheckBox.setChecked(false);
					}
					if (onlyWifiCheckBox.isChecked()) {
						onlyWifiCheckBox.setChecked(false);
					}
				} else {
					LoadPicManager.setLoadPicWhenReadNews_NoAlways(
							PhotoLoadManagerActivity.this, 0);
				}
			}
		});

		onlyWifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					alwaysLoadRl.setClickable(true);
					NOPicRl.setClickable(true);
					onlyWifiRl.setClickable(false);
					LoadPicManager.setLoadPicWhenReadNews_onlyWifi(
							PhotoLoadManagerActivity.this, 2);
				
					if (alwaysLoadCheckBox.isChecked()) {
						alwaysLoadCheckBox.setChecked(false);
					}
					if (NOPicCheckBox.isChecked()) {
						NOPicCheckBox.setChecked(false);
					}
				} else {
					LoadPicManager.setLoadPicWhenReadNews_onlyWifi(
							PhotoLoadManagerActivity.this, 0);
				}
			}
		});

		// The listeners are attached before this restore, so a setChecked call that changes a
		// box's state runs its listener, rewriting the stored value and setting the row
		// clickability. A call that leaves the state as it is fires nothing.
		if (LoadPicManager
				.getLoadImageType_always(PhotoLoadManagerActivity.this) == 1) {
			alwaysLoadCheckBox.setChecked(true);
		} else {
			alwaysLoadCheckBox.setChecked(false);
		}
		if (LoadPicManager
				.getLoadImageType_noAlways(PhotoLoadManagerActivity.this) == 3) {
			NOPicCheckBox.setChecked(true);
		} else {
			NOPicCheckBox.setChecked(false);
		}
		if (LoadPicManager
				.getLoadImageType_onlywifi(PhotoLoadManagerActivity.this) == 2) {
			onlyWifiCheckBox.setChecked(true);
		} else {
			onlyWifiCheckBox.setChecked(false);
		}

	}

	@Override
	public void onClick(View v) {
		// Checkbox ids are matched as well as row ids, but only the rows are registered with this
		// listener in initView.
		if (v.getId() == R.id.alwaysimage
				|| v.getId() == R.id.alwaysimage_rl) {
			alwaysLoadCheckBox.setChecked(!alwaysLoadCheckBox.isChecked());
		} 
		if (v.getId() == R.id.alwaysnoimage
				|| v.getId() == R.id.alwaysnoimage_rl) {
			NOPicCheckBox.setChecked(!NOPicCheckBox.isChecked());
		} 
		if (v.getId() == R.id.onlywifiimage
				|| v.getId() == R.id.onlywifiimage_rl) {
			onlyWifiCheckBox.setChecked(!onlyWifiCheckBox.isChecked());
		}
	}

	@Override
	protected void onDestroy() {
		// The checkbox states are read here before super.onDestroy. The always-load values are
		// written when the no-picture and Wi-Fi-only boxes are both unchecked, whatever the always
		// box shows.
		if (!NOPicCheckBox.isChecked() && !onlyWifiCheckBox.isChecked()
				|| !NOPicCheckBox.isChecked()
				&& !onlyWifiCheckBox.isChecked()
				&& !alwaysLoadCheckBox.isChecked()) {
			// 未选中不加载图片和仅wifi加载时，恢复为默认总是加载
			LoadPicManager.setLoadPicWhenReadNews_always(
					PhotoLoadManagerActivity.this, 1);
			LoadPicManager.setLoadPicWhenReadNews_NoAlways(
					PhotoLoadManagerActivity.this, 0);
			LoadPicManager.setLoadPicWhenReadNews_onlyWifi(
					PhotoLoadManagerActivity.this, 0);
		}
		super.onDestroy();
	}
}
