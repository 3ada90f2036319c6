package com.jinhe.goldappInterface.interfaces;

import java.util.List;

/**
 * Gets the gold tasks earned while no user was logged in.
 */
public interface IGetNoUserEarnCallBack {
	/**
	 * Receives the list fetched by the task from IGetNoUserEarnTask.
	 */
	void doTaskWithData(List<String> result);
}
