/*
 * Edits a friend's remark. The field is prefilled from the "friendName" extra, cut to its first 10
 * characters. The menu action returns the trimmed text under the same key with RESULT_OK and
 * closes. Home and back hide the keyboard and leave without setting a result.
 */
package com.jh.contactfriendcomponent.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.contactfriendcomponent.ui.view.ClearEditText;
import com.jh.publiccontact.activity.BaseActivity;
import com.pelmedor.commonlib.R;

public class ModifyCommentActivity extends BaseActivity {
	private ClearEditText modifyName;
	private String friendName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_modify_comment);
		initView();
		initData();

	}

	/**
	 * A missing or empty extra becomes "". A 12-character name such as "abcdefghijkl" is cut to
	 * "abcdefghij".
	 */
	private void initData() {
		friendName = getIntent().getStringExtra("friendName");
		if (TextUtils.isEmpty(friendName)) {
			friendName = "";
		}
		if (friendName.length() > 10) {
			friendName = friendName.substring(0, 10);
		}
		modifyName.setText(friendName);
		// Puts the cursor at the end of the prefilled text.
		modifyName.setSelection(friendName.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.cc_menu_remark, menu);
		// Returns true so the remark menu is shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_modify) {
			String name = modifyName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				name = "";
			}
			Intent data = new Intent();
			data.putExtra("friendName", name);
			// The caller reads the new remark from the "friendName" extra; an all-space input
			// comes back as "".
			setResult(RESULT_OK, data);
			this.finish();
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			// Only unhandled items go to the superclass; the two handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		if (inputMethodManagerisShow()) {
			inputMethodManagerHidd();
		}
		super.onBackPressed();
	}

	// 隐藏软键盘
	private void inputMethodManagerHidd() {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(modifyName.getWindowToken(), 0);
	}

	// 获取软键盘状态，判断是否开启
	private boolean inputMethodManagerisShow() {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		return isOpen;
	}

	private void initView() {
		modifyName = (ClearEditText) findViewById(R.id.et_friend_name);
		if (mActionBar != null) {
			mActionBar.setTitle("修改备注");
		}
	}

}
