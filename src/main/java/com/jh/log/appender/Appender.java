package com.jh.log.appender;

import com.jh.log.LogMessage;
import com.jh.log.kernel.Kernel;
import com.jh.log.utils.TimeUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Destination of log entries. doAppend formats the entry (with time, level and namespace when
 * needPattern) and hands it to append.
 */
public abstract class Appender {

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public abstract void append(LogMessage msg, String log) throws Exception;

	public abstract boolean needPattern();

	public void doAppend(LogMessage msg) {
		// String.valueOf makes a null message print as "null" instead of failing.
		String log = String.valueOf(msg.getMessage());
		if (needPattern()) {
			log = TimeUtils.getFormatter(TIME_PATTERN).format(msg.getDate()) + " " + msg.getLevel() + " "
					+ msg.getNamespace() + " [" + msg.getLogicType() + "] " + log;
		}
		try {
			append(msg, log);
		} catch (Exception e) {
			Kernel.logError("Appender " + name + " failed", e);
		}
	}

	/** The log text followed by the stack trace of t, if any. */
	protected String getThrowMessage(String log, Throwable t) {
		// Without a throwable the log text is returned unchanged.
		if (t == null) {
			return log;
		}
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return log + "\n" + writer.toString();
	}
}
