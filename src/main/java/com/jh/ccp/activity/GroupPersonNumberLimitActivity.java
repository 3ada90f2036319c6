/*
 * Hosts two fragments in the fl_content container: the group size limit screen and the group
 * creator duties screen. A fragment calls sendTheFlag to switch between them. The flag
 * "from_grouplimit" hides the limit fragment and adds a fresh duties fragment on the back stack,
 * while any other value shows the limit fragment. Leaving through home or back also cancels the
 * static task held by GroupNumberLimitFragment.
 */
package com.jh.ccp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.jh.ccp.callback.ISendFragmentListener;
import com.jh.ccp.fragment.GroupCreateObligationFragment;
import com.jh.ccp.fragment.GroupNumberLimitFragment;
import com.jh.ccp.utils.ThemeUtils;
import com.pelmedor.commonlib.R;

/**
 * 讨论组人数上限 与讨论组创建者职责
 */
public class GroupPersonNumberLimitActivity extends SherlockFragmentActivity implements ISendFragmentListener {
	private GroupNumberLimitFragment mGroupNumberLimitFragment;
	private FragmentManager fragmentManager;
	private ActionBar mActionBar;
	/**
	 * Starts as "from", so the first updateFragment shows the limit fragment.
	 */
	private String flag = "from";
	private GroupCreateObligationFragment mGroupCreateObligationFragment;
	//讨论组人数限制
	public static String mWhich="100";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.getTheme(this);
	    setContentView(R.layout.acitvity_group_limit);
		mActionBar = getSupportActionBar();
		initActionbar();
		fragmentManager = getSupportFragmentManager();
		updateFragment();
	}

	private void updateFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (flag.equals("from_grouplimit")) {
			// A new duties fragment is created each time, after hideFragments has removed the
			// previous one. Because this transaction goes on the back stack, pressing back pops
			// it, removing the duties fragment and showing the limit fragment again.
			mGroupCreateObligationFragment = new GroupCreateObligationFragment();
			transaction.add(R.id.fl_content, mGroupCreateObligationFragment);
			transaction.addToBackStack(null);
			mActionBar.setTitle("讨论组创建者职责");
			transaction.show(mGroupCreateObligationFragment);
		} else {
			// The limit fragment is created once and afterwards only shown or hidden, keeping the
			// same instance.
			if (mGroupNumberLimitFragment == null) {
				mGroupNumberLimitFragment = new GroupNumberLimitFragment();
				transaction.add(R.id.fl_content, mGroupNumberLimitFragment);
			}
			mActionBar.setTitle("讨论组人数上限");
			transaction.show(mGroupNumberLimitFragment);
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mGroupNumberLimitFragment != null) {
			transaction.hide(mGroupNumberLimitFragment);
		}
		if (mGroupCreateObligationFragment != null) {
			transaction.remove(mGroupCreateObligationFragment);
		}
	}

	/**
	 * 初始化actionbar
	 */
	private void initActionbar() {
		if (mActionBar != null) {
			mActionBar.setDisplayShowTitleEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setTitle("讨论组人数上限");
		}
	}

	@Override
	public void sendTheFlag(String flag, String content){
		this.flag = flag;
		updateFragment();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			
			onBackPressed();
		
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, whether that pops the back stack or finishes. The
		// task is a static field, so no fragment reference is needed.
		cancelAllTask();
	}

	private void cancelAllTask() {
		if (GroupNumberLimitFragment.mUserIULevelTask != null) {
			GroupNumberLimitFragment.mUserIULevelTask.cancelTask();
		}
	}
}
