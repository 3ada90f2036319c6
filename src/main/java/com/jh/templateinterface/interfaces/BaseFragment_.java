package com.jh.templateinterface.interfaces;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * A page that the template shows in its content frame: it knows the part above it, is told when it
 * is replaced and gets the key presses of its activity.
 */
public abstract class BaseFragment_ extends Fragment {

	/**
	 * Called on the page that is about to be replaced by another one.
	 */
	public abstract void fragmentExit();

	/**
	 * Not an override of a Fragment method, so the hosting activity has to forward its key presses
	 * here.
	 */
	public abstract void onKeyDown(int keyCode, KeyEvent event);

	/**
	 * Id of the part above this page.
	 */
	public abstract String getParentId();
}
