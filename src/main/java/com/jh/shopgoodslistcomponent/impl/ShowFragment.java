/*
 * Hands the template framework a ShopGoodsListFragment through the IShowFragment interface. A
 * single shared instance is created lazily in getInstance. Only the type-name overload builds a
 * fragment; the other two overloads return null.
 */
package com.jh.shopgoodslistcomponent.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.shopgoodslistcomponent.fragment.ShopGoodsListFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class ShowFragment implements IShowFragment {
	private static ShowFragment instance = null;

	private ShowFragment() {
	}

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static ShowFragment getInstance() {
		if (null == instance) {
			instance = new ShowFragment();
		}
		return instance;
	}

	@Override
	public BaseFragment_ getFragment(String contents,
			BaseFragment_ baseFragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String typeName) {
		ShopGoodsListFragment fragment = new ShopGoodsListFragment();
		Bundle bundle = new Bundle();
		// Sets the "isfragment" flag, which the fragment reads in onCreateView and passes on to
		// the hosted activity.
		bundle.putBoolean("isfragment", true);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto sideItemDto,
			BaseFragment_ baseFragment) {
		return null;
	}

}
