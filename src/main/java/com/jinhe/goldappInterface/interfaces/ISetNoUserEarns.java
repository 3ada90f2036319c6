package com.jinhe.goldappInterface.interfaces;

import java.util.List;

import android.content.Context;

/**
 * Keeps the gold earned while no user was logged in.
 */
public interface ISetNoUserEarns {
	/**
	 * Stores data; IExecuteGetNoUserEarns reads the kept list back.
	 */
	void executeSetNoUserEarns(Context context, List<String> data);
}
