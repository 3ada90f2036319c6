package com.jinhe.goldappInterface.interfaces;

import java.util.List;

import android.content.Context;

/**
 * Reads the gold earned while no user was logged in.
 */
public interface IExecuteGetNoUserEarns {
	/**
	 * Synchronous read, unlike IGetNoUserEarnTask, which answers through a callback.
	 */
	List<String> executeGetNoUserEarns(Context context);
}
