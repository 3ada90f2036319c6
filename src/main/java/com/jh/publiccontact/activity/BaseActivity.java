package com.jh.publiccontact.activity;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;

/**
 * 通讯录页面的基类：带 ActionBar（ActionBarSherlock），在共用的线程池中执行任务。
 */
public class BaseActivity extends SherlockFragmentActivity {
	protected ActionBar mActionBar;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public void excuteTask(BaseTask task) {
		ConcurrenceExcutor.getInstance().appendTask(task);
	}

	public void showToast(int resId) {
		BaseToastV.getInstance(this).showToastShort(resId);
	}

	public void showToast(String text) {
		BaseToastV.getInstance(this).showToastShort(text);
	}
}
