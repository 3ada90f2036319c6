/*
 * Supplies the goods sort screen to the template framework. The Fragment overload returns a new
 * GoodsSortFragment whatever item type is given, and both BaseFragment_ overloads return null.
 */
package com.jh.qgp.goodssort;

import android.support.v4.app.Fragment;

import com.jh.qgp.goodssort.fragment.GoodsSortFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class GetShowFragmentImpl implements IShowFragment{

	@Override
	public Fragment getFragment(String itemtype) {
		return new GoodsSortFragment();
	}

	@Override
	public BaseFragment_ getFragment(String itemtype, BaseFragment_ fragment) {
		return null;
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto item, BaseFragment_ fragment) {
		return null;
	}

}
