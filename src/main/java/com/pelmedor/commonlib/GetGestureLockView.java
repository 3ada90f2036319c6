package com.pelmedor.commonlib;

import android.content.Context;
import android.view.View;

import com.jh.component.getImpl.ImplerControl;

import java.lang.reflect.Method;

/**
 * The settings row of the gesture-lock component ("GestureLock" / "IGetGestureLockView", its
 * getView(Context)), or null when that component is not in the app.
 */
public class GetGestureLockView {

	public static final String ComponentName = "GestureLock";
	public static final String InterfaceName = "IGetGestureLockView";

	public static View getView(Context context) {
		// Null when the gesture-lock component is not in the app. Callers must cope with having no
		// view.
		Object impl = ImplerControl.getInstance().getImpl(ComponentName, InterfaceName, null);
		if (impl == null) {
			return null;
		}
		try {
			// getMethod finds only public methods. The impl's getView(Context) must be public, or
			// any failure here gives null.
			Method method = impl.getClass().getMethod("getView", Context.class);
			return (View) method.invoke(impl, context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
