/*
 * Reports JHWebViewActivity's fully qualified class name through IGetJHWebViewActName, for callers
 * that need it as a string.
 */
package com.jh.jhwebview.impl;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.interfaces.IGetJHWebViewActName;

public class GetJHWebViewActName implements IGetJHWebViewActName{

	@Override
	public String getJHWWebActName() {
		return JHWebViewActivity.class.getName();
	}

}
