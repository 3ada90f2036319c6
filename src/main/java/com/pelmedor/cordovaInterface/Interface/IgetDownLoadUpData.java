package com.pelmedor.cordovaInterface.Interface;

import android.app.Activity;

/**
 * Checks for and downloads updates of the local web apps (the type tells where the check comes from).
 */
public interface IgetDownLoadUpData {
	void getDownLoadUpdata(Activity activity, int type);
}
