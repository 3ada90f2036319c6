package com.jh.publiccontact.activity;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * 通讯录页面的基类：是应用的 BaseActivity（适配器和事件处理把页面当作它来执行任务、查 isDestory），
 * ActionBar 和菜单由 ActionBarSherlock 包装本页面提供。
 */
public class BaseActivity extends com.jh.app.util.BaseActivity implements ActionBarSherlock.OnCreateOptionsMenuListener,
		ActionBarSherlock.OnPrepareOptionsMenuListener, ActionBarSherlock.OnOptionsItemSelectedListener {
	protected ActionBar mActionBar;
	protected Context mContext;
	private ActionBarSherlock mSherlock;

	private ActionBarSherlock getSherlock() {
		if (mSherlock == null) {
			// Wrapped lazily, so the action bar and inflater work whichever method asks first.
			mSherlock = ActionBarSherlock.wrap(this);
		}
		return mSherlock;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Only after super.onCreate; it may be null, so subclasses check before use.
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public ActionBar getSupportActionBar() {
		return getSherlock().getActionBar();
	}

	public MenuInflater getSupportMenuInflater() {
		return getSherlock().getMenuInflater();
	}

	public boolean requestWindowFeature(long featureId) {
		// Cast to int, so ids outside the int range are cut off.
		return getSherlock().requestFeature((int) featureId);
	}

	public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
		getSherlock().setProgressBarIndeterminateVisibility(visible);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return getSherlock().dispatchCreateOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Sherlock menu hook; returning true shows the menu. Subclasses override it to add items.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return getSherlock().dispatchPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return getSherlock().dispatchOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves the item unhandled, so other handlers may take it.
		return false;
	}
}
