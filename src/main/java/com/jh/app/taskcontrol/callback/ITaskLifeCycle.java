/*
 * Hooks for one task: preparation, progress reports with a type code, the work itself (doTask, the
 * only hook that may throw JHException), and success or failure with a message.
 */
package com.jh.app.taskcontrol.callback;

import com.jh.exception.JHException;

public interface ITaskLifeCycle {
	public void onPreExecute();

	public void onProgressChanged(Object changedData, int changeType);

	public void doTask() throws JHException;

	public void success();

	public void fail(String message);

}
