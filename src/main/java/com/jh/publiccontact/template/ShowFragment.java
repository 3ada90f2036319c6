/*
 * Singleton that supplies fragments for a template. Only the one-argument getFragment returns
 * anything: a new MessageListFragment for the key "chatMessage". Other keys and both two-argument
 * overloads yield null.
 */
package com.jh.publiccontact.template;

import android.support.v4.app.Fragment;

import com.jh.publiccontact.message.MessageListFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class ShowFragment implements IShowFragment {

	private static ShowFragment instance = null;

	private ShowFragment() {

	}

	public static ShowFragment getInstance() {
		if (instance == null) {
			instance = new ShowFragment();
		}
		return instance;
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto appDessDto, BaseFragment_ BaseFragment_) {
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String appDessDto, BaseFragment_ BaseFragment_) {
		return null;
	}

	@Override
	public Fragment getFragment(String appDessDto) {
		// equals is called on the argument, so a null key throws NullPointerException rather than
		// returning null.
		if (appDessDto.equals("chatMessage")) {
			return new MessageListFragment();
		}
		return null;
	}

}
