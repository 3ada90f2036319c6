package com.jh.common.impl;

/** Told how a share ended. */
public interface JHShareListener {
	/**
	 * One method for each way a share can end: completed, failed or cancelled.
	 */
	void onComplete();

	void onError();

	void onCancel();
}
