/*
 * Hosts the goods list as a single GoodsListFragment in its container layout; it supplies no model
 * or controller of its own, and getViews adds the fragment once.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.pelmedor.commonlib.R;

public class GoodsListActivity extends BaseQGPFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_container);
	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		return null;
	}

	@Override
	public void getViews() {
		initTemplateFragemnt();
	}

	private void initTemplateFragemnt() {
		// After recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a second list.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			return;
		}
		Fragment fragment = new GoodsListFragment();
		if (fragment != null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.fragment_container, fragment);
			// commitAllowingStateLoss lets the add go through even if the activity state has
			// already been saved.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void setListeners() {
		
	}

}
