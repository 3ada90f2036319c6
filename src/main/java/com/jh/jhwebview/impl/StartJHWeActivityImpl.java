/*
 * Opens JHWebViewActivity with a JHWebViewData extra. Calls within 200 ms of the last accepted one
 * are dropped, and so is data without a URL. getJHWebActIntent builds the bare intent, and
 * startJHWebViewActivity adds launch flags and starts it.
 */
package com.jh.jhwebview.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class StartJHWeActivityImpl implements IStartJHWebViewActivity,
		IGetJHWebActIntent {

	// 一些特定场景下，多次跳转页面，用来避免短时间内多次跳转
	private long last;
	private static final int dealy = 200;

	@Override
	public void startJHWebViewActivity(Context context, JHWebViewData data,
			boolean isCreateTask) {
		// With last at 1000 ms, a call at 1150 returns early and a call at 1200 passes and resets
		// last. The stamp is set before the URL check, so an empty-URL call still blocks the next
		// 200 ms.
		if (System.currentTimeMillis() - last >= dealy) {
			last = System.currentTimeMillis();
		} else {
			return;
		}
		if (null == data || TextUtils.isEmpty(data.getUrl())) {
			return;
		}
		Intent intent = getJHWebActIntent(context, data, isCreateTask);
		// setFlags replaces any flags already on the intent. Without a new task, an existing
		// instance is brought forward instead of a new one being stacked.
		if (!isCreateTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public Intent getJHWebActIntent(Context context, JHWebViewData data,
			boolean isCreateTask) {
		Intent intent = new Intent();
		// Only the target class and the data are set here, and isCreateTask is not used.
		intent.setClass(context, JHWebViewActivity.class);
		intent.putExtra(JHWebviewConstants.PASSDATA, data);
		return intent;
	}

}
