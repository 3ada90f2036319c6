/*
 * Forwards title-bar visibility requests as ShowJHWebViewTitleEvent objects on the default
 * EventControler bus. Each setter passes its visibility value unchanged along with a fixed
 * position code: return button 1, left close 2, title 3, right close 4, right view 5, all title 6.
 */
package com.jh.jhwebview.impl;

import com.jh.eventControler.EventControler;
import com.jh.webviewinterface.event.ShowJHWebViewTitleEvent;
import com.jh.webviewinterface.interfaces.IShowJHWebTitle;

public class ShowJHWebViewTitleImpl implements IShowJHWebTitle{
	
	@Override
	public void setRetunBtVisibility(int show) {
		sendEvent(show, 1);
	}

	@Override
	public void setAllTitleVisibility(int show) {
		sendEvent(show, 6);
	}

	@Override
	public void setLeftCloseBtVisibility(int show) {
		sendEvent(show, 2);
	}

	@Override
	public void setRightViewVisibility(int show) {
		sendEvent(show, 5);
	}

	@Override
	public void setTitleVisibility(int show) {
		sendEvent(show, 3);
	}
	
	public void sendEvent(int show,int pos){
		ShowJHWebViewTitleEvent event = new ShowJHWebViewTitleEvent();
		event.setPos(pos);
		event.setShow(show);
		EventControler.getDefault().post(event);
	}

	@Override
	public void setRightCloseBtVisibility(int visiable) {
		sendEvent(visiable, 4);
		
	}

}
