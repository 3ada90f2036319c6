package com.jh.log;

import com.jh.log.appender.Appender;

import java.util.List;

/**
 * A queued log entry with the appenders it goes to; LoggerThread writes it out.
 */
public class LoggerHolder {

	/**
	 * The appenders chosen when the entry was logged, including the server one when requested.
	 */
	private final List<Appender> appenders;
	private final LogMessage msg;

	public LoggerHolder(List<Appender> appenders, LogMessage msg) {
		this.appenders = appenders;
		this.msg = msg;
	}

	public List<Appender> getAppenders() {
		return appenders;
	}

	public LogMessage getMsg() {
		return msg;
	}
}
