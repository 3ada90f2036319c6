package com.jh.mctabshellComponent.openInterfaceImp.templateOpenInterfaceImpl;

import android.support.v4.app.Fragment;

import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.mctabshellComponent.fragment.SheelFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;

/**
 * Lazily created singleton; the check is not synchronized, so it relies on being called from one
 * thread.
 */
public class ShowFragment implements IShowFragment {

	public ShowFragment() {
		super();
	}

	private static  ShowFragment instance=null;
	public static ShowFragment getInstance() {
		if(instance==null){
			instance=new ShowFragment();
		}
		return instance;
	}

	@Override
	public com.jh.templateinterface.interfaces.BaseFragment_ getFragment(
			SideiItemDto paramMenuConfigDto,
			com.jh.templateinterface.interfaces.BaseFragment_ paramBaseFragment_) {
		return null;
	}

	@Override
	public Fragment getFragment(String type) {
		// A null type throws here; both "homepage" and the component name map to the same
		// fragment, and any other type gives null.
		if(type.equals("homepage")||type.equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME)){
			return new SheelFragment();
		}
		return null;
	}

	@Override
	public com.jh.templateinterface.interfaces.BaseFragment_ getFragment(
			String paramString,
			com.jh.templateinterface.interfaces.BaseFragment_ paramBaseFragment_) {
		return null;
	}
	
}
