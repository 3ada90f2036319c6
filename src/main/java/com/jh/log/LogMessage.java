package com.jh.log;

import java.util.Date;

/**
 * One log entry as the appenders receive it.
 */
public class LogMessage {

	/** The throwable that came with the entry; may be empty. */
	public static class ThrowableInfo {
		private final Throwable throwable;

		public ThrowableInfo(Throwable throwable) {
			this.throwable = throwable;
		}

		public Throwable getThrowable() {
			return throwable;
		}
	}

	private final Level level;
	private final Object message;
	private final ThrowableInfo throwableInfo;
	private final String namespace;
	private final String logicType;
	/**
	 * Stamped when the entry is created, not when LoggerThread writes it, so queued entries keep
	 * their own time.
	 */
	private final Date date = new Date();

	public LogMessage(Level level, Object message, Throwable throwable, String namespace, String logicType) {
		this.level = level;
		this.message = message;
		// Always wrapped, even for a null throwable, so getThrowableInfo never returns null; check
		// getThrowable instead.
		this.throwableInfo = new ThrowableInfo(throwable);
		this.namespace = namespace;
		this.logicType = logicType;
	}

	public Level getLevel() {
		return level;
	}

	public Object getMessage() {
		return message;
	}

	public ThrowableInfo getThrowableInfo() {
		return throwableInfo;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getLogicType() {
		return logicType;
	}

	public Date getDate() {
		return date;
	}
}
