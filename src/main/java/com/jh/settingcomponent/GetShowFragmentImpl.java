/*
 * Supplies settings fragments. The page-id lookup returns a new SettingFragment whatever id it is
 * given, while both overloads that take a BaseFragment_ return null.
 */
package com.jh.settingcomponent;

import android.support.v4.app.Fragment;

import com.jh.settingcomponent.fragment.SettingFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class GetShowFragmentImpl implements IShowFragment {
	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ baseFragment) {
		return null;
	}

	@Override
	public Fragment getFragment(String pageId) {
		return new SettingFragment();
	}

	@Override
	public BaseFragment_ getFragment(String pageId, BaseFragment_ baseFragment) {
		return null;
	}
}
