/*
 * Hands the template host a message-center fragment for a string key. A lazily created single
 * instance builds a new MessageCenterFragment for "homepage" or "MessageCenter". The fragment's
 * arguments carry "isHome", true only for "homepage", and the key itself as "type".
 */
package com.jh.messagecentercomponent.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.messagecentercomponent.fragment.MessageCenterFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

public class ShowFragment implements IShowFragment {
	
	private ShowFragment(){
	}
	
	private static ShowFragment instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static ShowFragment getInstance(){
		
		if(instance == null){
			instance = new ShowFragment();
		}
		return instance;
	}
	
	@Override
	public Fragment getFragment(String s) {
		MessageCenterFragment fragment = null;
		
		if(s.equals("homepage")){
			fragment = new MessageCenterFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isHome", true);
			bundle.putString("type", s);
			fragment.setArguments(bundle);
		}else if(s.equals("MessageCenter")){
			fragment = new MessageCenterFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isHome", false);
			bundle.putString("type", s);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public BaseFragment_ getFragment(SideiItemDto item, BaseFragment_ baseFragment_) {
		return null;
	}

	@Override
	public BaseFragment_ getFragment(String s, BaseFragment_ baseFragment_) {
		return null;
	}

}
