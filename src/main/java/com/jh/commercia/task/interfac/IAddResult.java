package com.jh.commercia.task.interfac;

/**
 * Result of a detail-page task.
 */
public interface IAddResult {
	void success(Object object);

	/**
	 * The counterpart of success, for when the task does not complete.
	 */
	void fail(Object object);
}
