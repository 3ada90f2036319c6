/*
 * Lazily creates one shared instance that builds the favourite-shop fragment. Each call makes a
 * new Fragment from the class that MyFragmentUtil returns.
 */
package com.jh.qgp.goodsmine.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jh.qgp.goodsmine.util.MyFragmentUtil;
import com.jh.qgp.goodsmineinterface.interfaces.IGetQGPMyFavoriteShopFragment;

public class GetMyFavoriteShopFragment implements IGetQGPMyFavoriteShopFragment{
	private static GetMyFavoriteShopFragment inst ;
	public static GetMyFavoriteShopFragment getInstance(){
		if(inst == null){
			inst = new GetMyFavoriteShopFragment();
		}
		return inst;
	}

	@Override
	public Fragment getMyFavoriteShopFragment(FragmentActivity context) {
		// Fragment.instantiate creates the class through its no-argument constructor, so the named
		// class needs a public one.
		return Fragment.instantiate(context, MyFragmentUtil.getMyCollectShopFragment().getName());
	}

	
}
