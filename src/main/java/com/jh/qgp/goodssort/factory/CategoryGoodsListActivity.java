/*
 * Hosts the category goods list screen: onCreate sets a layout that has a fragment_container, and
 * getViews places one CategoryGoodsListFragment there, which does all the work. The activity has
 * no model or controller of its own, so both of those methods return null.
 */
package com.jh.qgp.goodssort.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.pelmedor.commonlib.R;

public class CategoryGoodsListActivity extends BaseQGPFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_category_activity_container);
	}

	@Override
	public void getViews() {
		initTemplateFragemnt();
	}

	/**
	 * The fragment is null, and nothing is added, when one is already restored in the container;
	 * getViews runs this once per activity creation.
	 */
	private void initTemplateFragemnt() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null
				? new CategoryGoodsListFragment() : null;
				
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			fragmentTransaction.add(R.id.fragment_container, fragment);
			// commitAllowingStateLoss lets the add run even after the state was saved; the price
			// is that this add can be lost on a later restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void setViews() {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		return null;
	}

}
