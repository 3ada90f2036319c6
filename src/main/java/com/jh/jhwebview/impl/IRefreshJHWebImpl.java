/*
 * Turns refresh requests into RefrshJHWebEvent objects posted on the default EventControler bus.
 * The three public methods differ only in the URL and home-page flag they hand to sendEvent.
 */
package com.jh.jhwebview.impl;

import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;

public class IRefreshJHWebImpl implements IRefreshJHWeb{

	@Override
	public void reFresh(String url) {
		sendEvent(url,false);
	}
	
	@Override
	public void reFreshHomePage() {
		sendEvent("",true);
	}
	
	@Override
	public void reFresh() {
		sendEvent("",false);
	}
	
	private void sendEvent(String url,boolean reFreshHome){
		RefrshJHWebEvent event = new RefrshJHWebEvent();
		
		// A null or empty URL is left unset on the event.
		if (!TextUtils.isEmpty(url)) {
			event.setUrl(url);
		}
		// A home-page refresh always carries an empty URL, whatever was passed in.
		if (reFreshHome) {
			event.setReFreshHomePage(reFreshHome);
			event.setUrl("");
		}
		
		EventControler.getDefault().post(event);
	}

}
