package com.jh.common.collect;

/** A screen that tells whether it is paused. */
public interface IActivityPause {
	/**
	 * True between onPause and the next onResume in BaseCollectFragmentActivity.
	 */
	boolean isPause();
}
