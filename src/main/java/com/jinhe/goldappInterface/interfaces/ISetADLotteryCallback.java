package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Makes the task (a BaseTask) of the advertisement lottery that tells the given callback.
 */
public interface ISetADLotteryCallback {
	/**
	 * Returned as Object; callers cast it to the BaseTask it is.
	 */
	Object setCallback(Context context, IGetADLotteryCallback callback);
}
