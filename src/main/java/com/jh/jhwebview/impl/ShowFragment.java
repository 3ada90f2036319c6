/*
 * Builds JHWebViewFragment instances for the template and web-view modules. One path takes a ready
 * JHWebViewData. The other parses a JSON menu item that may carry a tag suffix. Both put the data
 * under PASSDATA and set ISFRAGMENT in the arguments, and the JSON path also sets ISMAINACTIVITY.
 * The two BaseFragment_ overloads return null.
 */
package com.jh.jhwebview.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebViewFragment;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class ShowFragment implements IGetJHWebViewFragment,IShowFragment{
	/**
	 * Holds the menu item parsed by the latest getFragment(String) call and is overwritten each
	 * time.
	 */
	private JHMenuItem item;
	@Override
	public Fragment getJHWebViewFragment(JHWebViewData jhWebViewData) {
		JHWebViewFragment instance = new JHWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(JHWebviewConstants.PASSDATA, jhWebViewData);
		bundle.putBoolean(JHWebviewConstants.ISFRAGMENT, true);
		instance.setArguments(bundle);
		return instance;
	}
	@Override
	public BaseFragment_ getFragment(SideiItemDto itemDto, BaseFragment_ init) {
		return null;
	}

	@Override
	public Fragment getFragment(String jsonInfo) {
		String tag = null;
		try {
			// "json__tag": the part after the "__" that follows the JSON is the tag
			int tagIndex = jsonInfo.indexOf("__", jsonInfo.lastIndexOf('}') + 1);
			// With no suffix, tag stays null and jsonInfo is parsed whole.
			if(tagIndex >= 0){
				tag = jsonInfo.substring(tagIndex + 2);
				jsonInfo = jsonInfo.substring(0, tagIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null jsonInfo throws before this, at lastIndexOf(). If parsing yields null, item.getURL()
		// below throws.
		item = GsonUtil.parseMessage(jsonInfo, JHMenuItem.class);

		JHWebViewFragment instance = new JHWebViewFragment();
		// The parsed item's URL and name become the data the fragment receives.
		JHWebViewData viewData = new JHWebViewData(item.getURL(), item.getName());
		viewData.setTag(tag);
		Bundle bundle = new Bundle();
		bundle.putBoolean(JHWebviewConstants.ISFRAGMENT, true);
		bundle.putBoolean(JHWebviewConstants.ISMAINACTIVITY, true);
		bundle.putSerializable(JHWebviewConstants.PASSDATA, viewData);
		instance.setArguments(bundle);
		return instance;
	}
	@Override
	public BaseFragment_ getFragment(String jsonInfo, BaseFragment_ init) {
		return null;
	}
}
