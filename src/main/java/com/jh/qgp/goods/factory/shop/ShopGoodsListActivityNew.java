/*
 * Hosts the shop goods list screen by placing one ShopGoodsListFragment into the container layout,
 * and that fragment does all the work. onCreate sets the container layout, and getViews adds the
 * fragment into it. The other view hooks are empty, and the activity returns null for both its
 * model and its controller.
 */
package com.jh.qgp.goods.factory.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.pelmedor.commonlib.R;

/**
 *  商店商品列表
 */
public class ShopGoodsListActivityNew extends BaseQGPFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_shop_activity_container);
		
	}

	@Override
	public void getViews() {
		initTemplateFragemnt();
	}

	private void initTemplateFragemnt() {
		// If a fragment is already in the container, as when the activity is recreated from saved
		// state, adding another would stack a second list on top.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			return;
		}
		Fragment fragment = new ShopGoodsListFragment();
		if (fragment != null) {
			FragmentTransaction fragmentTranscation = getSupportFragmentManager().beginTransaction();
			fragmentTranscation.add(R.id.fragment_container, fragment);
			// Commits even if state was already saved, so a late add is not rejected, though it
			// may then be lost on restore.
			fragmentTranscation.commitAllowingStateLoss();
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
