/*
 * Request wrapper carrying a LogList under a single logs property.
 */
package com.jh.log.task.model;

public class LogReq {
	private LogList logs;

	public LogList getLogs() {
		return logs;
	}

	public void setLogs(LogList logs) {
		this.logs = logs;
	}
}
