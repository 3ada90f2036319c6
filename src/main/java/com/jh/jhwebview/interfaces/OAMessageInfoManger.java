/*
 * Lazily created singleton implementing IOAMessageInfoManager. It passes register and unregister
 * calls, with their context, straight to the OAMessageReceiver singleton. JHWebviewInit registers
 * at app start and unregisters on TerminateEvent.
 */
package com.jh.jhwebview.interfaces;

import android.content.Context;

import com.jh.jhwebview.message.OAMessageReceiver;
import com.jh.webviewinterface.interfaces.IOAMessageInfoManager;

public class OAMessageInfoManger implements IOAMessageInfoManager {

	private static OAMessageInfoManger inst;

	public static OAMessageInfoManger getInstance() {
		if (inst == null) {
			inst = new OAMessageInfoManger();
		}
		return inst;
	}

	@Override
	public void registerReceiver(Context context) {
		OAMessageReceiver.getInstance().registerReceiver(context);
	}

	@Override
	public void unregisterReceiver(Context context) {
		OAMessageReceiver.getInstance().unregisterReceiver(context);
	}
}
