/*
 * Per-screen helper that decides when a screen should ask its listener to register location
 * listening. It remembers the screen's class name. beginRecord asks only when collection is
 * enabled and that class appears as an activity in the loaded format config, while resetRecord
 * asks whenever more than CollectConfig.HOMETIME has passed since the given time.
 */
package com.jh.common.collect;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CollectUtil {
	private Context context;
	private String className;

	private IRegisterLocationListener listener;

	private String interfaceId;

	private CollectUtil(Context context, String className) {
		this.context = context;
		this.className = className;
	}

	public static CollectUtil newInstanceFromActivity(Activity context) {
		// Keeps the application context rather than the activity, plus the activity's class name
		// for matching against the config.
		CollectUtil util = new CollectUtil(context.getApplicationContext(),
				context.getClass().getName());
		return util;
	}



	public static CollectUtil newInstanceFromFragment(Fragment fragment){
		// The fragment must be attached, because the application context is reached through
		// getActivity.
		CollectUtil util = new CollectUtil(fragment.getActivity()
				.getApplicationContext(), fragment.getClass().getName());
		return util;
	}

	public IRegisterLocationListener getListener() {
		return listener;
	}

	public void setListener(IRegisterLocationListener listener) {
		this.listener = listener;
	}



	public void beginRecord() {
		if (CollectConfig.isUserDataCollectionEnabled() && isMainActivity()) {
			registerLocationListener();

		}
	}

	public boolean isMainActivity() {
		HashMap<String, Format> classnames = FormatConfigLoader
				.newInstance().getFormats();

		if (classnames != null) {

			Iterator<Map.Entry<String, Format>> iter = classnames
					.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry<String, Format> entry = iter.next();

				Format format = (Format) entry.getValue();

				// Compares against each format's activity name without regard to case; the first
				// match returns true, and a null map returns false.
				if (this.className
						.equalsIgnoreCase(format.getActivity())) {

					return true;
				}
			}
		}

		return false;
	}

	private void registerLocationListener() {
		if(listener != null){
			listener.registerListener();
		}
	}

	public void resetRecord(long lastTime) {

	

		long currTime = System.currentTimeMillis();

		// If lastTime was 40000 ms ago, 40000 > 30000 and the listener is asked again; at exactly
		// 30000 ms it is not.
		if (currTime - lastTime > CollectConfig.HOMETIME) {
			registerLocationListener();

		}
	}

	public void endRecord() {

	}

	public interface IRegisterLocationListener {
		void registerListener();
	}

}
