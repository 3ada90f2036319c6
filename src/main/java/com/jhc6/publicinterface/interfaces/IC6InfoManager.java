package com.jhc6.publicinterface.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jhc6.publicinterface.constants.AuthListener;

/**
 * The OA (C6) account of the current user: its id (empty until fetched), fetching it from the
 * server, and the OA login and logout that follow the app's.
 */
public interface IC6InfoManager {
	String getAccountId();

	/**
	 * The result comes through listener; getAccountId is empty before onSuccess.
	 */
	void getC6AccountInfoFromNet(Activity activity, AuthListener listener);

	void C6LoginOn(Context context);

	void C6LoginOut(Context context);
}
