package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Clears the gold earned while no user was logged in.
 */
public interface IClearEarns {
	/**
	 * Clears the same no-user earnings that ISetNoUserEarns keeps.
	 */
	void executeClearEarns(Context context);
}
