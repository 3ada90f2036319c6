/*
 * Contract for a template that builds its View from a Context and accepts an IJHExpandListener for
 * expand events.
 */
package com.jh.activitycomponentinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.activitycomponentinterface.callback.IJHExpandListener;

public interface IShowTem {

	public View getView(Context context);
	
	public void setExpandListener( IJHExpandListener listener);
	
}
