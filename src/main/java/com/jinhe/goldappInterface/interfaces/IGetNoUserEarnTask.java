package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Makes the task that fetches the gold earned while no user was logged in and hands it to the callback.
 */
public interface IGetNoUserEarnTask {
	/**
	 * Returned as Object; the task goes to IexecuteExecGetNoUserEarnTask as a BaseTask.
	 */
	Object getNoUserEarnTask(Context context, IGetNoUserEarnCallBack callBack);
}
