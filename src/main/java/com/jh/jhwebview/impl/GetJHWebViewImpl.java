/*
 * Builds a new JHWebView on each call and returns it typed only as a View.
 */
package com.jh.jhwebview.impl;

import android.content.Context;
import android.view.View;

import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.interfaces.IGetJHWebView;

public class GetJHWebViewImpl implements IGetJHWebView {

	@Override
	public View getJHWebView(Context context) {
		return new JHWebView(context);
	}

}
