package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

import com.jh.app.util.BaseTask;

/**
 * Runs (or drops, when add is false) the task that fetches the gold earned while no user was logged in.
 */
public interface IexecuteExecGetNoUserEarnTask {
	/**
	 * task as made by IGetNoUserEarnTask; add chooses between running and dropping it.
	 */
	void executeExecGetNoUserEarnTask(Context context, boolean add, BaseTask task);
}
