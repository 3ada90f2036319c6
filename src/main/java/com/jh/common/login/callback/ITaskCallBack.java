package com.jh.common.login.callback;

/**
 * Result of a task. A listener takes either the plain form or the form with the task's result;
 * the result forms hand on to the plain ones.
 */
public interface ITaskCallBack {
	default void success() {
	}

	default void fail() {
	}

	/**
	 * A listener that overrides only the plain form still receives calls made to the result forms.
	 */
	default void success(Object result) {
		success();
	}

	default void fail(Object error) {
		fail();
	}
}
