package com.jh.log;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.jh.log.appender.Appender;
import com.jh.log.appender.AppenderManager;
import com.jh.log.appender.impl.AndroidAppender;
import com.jh.log.appender.impl.ServerAppender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named logger. Entries go to logcat (appender "android"); entries logged with the upload flag
 * also go to the crash-log file that LogUpload sends (appender "server"). Writing happens on
 * LoggerThread.
 */
public class Logger {

	public static final String ANDROID_APPENDER = "android";
	public static final String SERVER_APPENDER = "server";

	/**
	 * Keyed by namespace plus project, so one class can have a separate logger per project.
	 */
	private static final Map<String, Logger> loggers = new ConcurrentHashMap<String, Logger>();
	private static LoggerThread loggerThread;

	private final List<Appender> appenders = new CopyOnWriteArrayList<Appender>();
	private String namespace;

	public static Logger getLogger(Class<?> clazz, String project) {
		return getLogger(clazz.getName(), project);
	}

	public static Logger getLogger(String namespace, String project) {
		// For example, namespace com.a.B with project p gives the key "com.a.B/p".
		String key = namespace + "/" + project;
		Logger logger = loggers.get(key);
		// Double-checked: the fast path reads the concurrent map without locking, and the lock
		// only stops two threads creating the same logger.
		if (logger == null) {
			synchronized (loggers) {
				logger = loggers.get(key);
				if (logger == null) {
					logger = new Logger();
					logger.namespace = namespace;
					logger.addAppender(defaultAppender(ANDROID_APPENDER));
					loggers.put(key, logger);
				}
			}
		}
		return logger;
	}

	/**
	 * Appenders are shared by name through AppenderManager; any name other than "android" makes a
	 * ServerAppender.
	 */
	private static synchronized Appender defaultAppender(String name) {
		Appender appender = AppenderManager.getAppender(name);
		if (appender == null) {
			appender = ANDROID_APPENDER.equals(name) ? new AndroidAppender() : new ServerAppender();
			appender.setName(name);
			AppenderManager.registerAppender(appender);
		}
		return appender;
	}

	public void addAppender(Appender appender) {
		if (appender != null && !appenders.contains(appender)) {
			appenders.add(appender);
		}
	}

	public Appender removeAppender(String name) {
		for (Appender appender : appenders) {
			if (name.equals(appender.getName())) {
				appenders.remove(appender);
				return appender;
			}
		}
		return null;
	}

	/**
	 * Queues the entry; reset true also sends it to the server (crash-log) appender.
	 */
	public void log(Level lvl, Object msg, Throwable t, String logicalMessage, boolean reset) {
		// A copy, so adding the server appender for this one entry does not attach it to the
		// logger.
		List<Appender> targets = new ArrayList<Appender>(appenders);
		if (reset) {
			targets.add(defaultAppender(SERVER_APPENDER));
		}
		// Only queued here; LoggerThread does the writing, so log returns before any output.
		LoggerThread.getHolders().add(new LoggerHolder(targets, new LogMessage(lvl, msg, t, namespace, logicalMessage)));
		startThread();
	}

	private static synchronized void startThread() {
		// Restarted if the thread has died; it is a daemon so it never keeps the process alive.
		if (loggerThread == null || !loggerThread.isAlive()) {
			loggerThread = new LoggerThread();
			loggerThread.setDaemon(true);
			loggerThread.start();
		}
	}

	public void error(Object msg, String logicalMessage) {
		log(Level.ERROR, msg, null, logicalMessage, false);
	}

	public void error(Object msg, Throwable t, String logicalMessage) {
		log(Level.ERROR, msg, t, logicalMessage, false);
	}

	public void error(Object msg, String logicalMessage, boolean reset) {
		log(Level.ERROR, msg, null, logicalMessage, reset);
	}

	public void error(Object msg, Throwable t, String logicalMessage, boolean reset) {
		log(Level.ERROR, msg, t, logicalMessage, reset);
	}

	/**
	 * The application and its crash handler: an uncaught exception is written to the crash log
	 * at once, then the callback gets it (msg.obj); when the callback returns false the previous
	 * handler runs.
	 */
	public static class Android {

		private static Application application;

		public static void setApplication(Application app) {
			application = app;
		}

		public static Application getApplication() {
			return application;
		}

		public static void registerCrashHandler(final Handler.Callback callback) {
			// Captured before replacing, so the chain is kept; calling this twice chains two
			// handlers.
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					LogMessage message = new LogMessage(Level.ERROR, "crash in " + thread.getName(), ex,
							Logger.class.getName(), "crash");
					// Written directly rather than queued, because the process may die before
					// LoggerThread runs.
					defaultAppender(ANDROID_APPENDER).doAppend(message);
					defaultAppender(SERVER_APPENDER).doAppend(message);
					Message msg = Message.obtain();
					msg.obj = ex;
					// A null callback counts as unhandled, so the previous handler runs.
					boolean handled = callback != null && callback.handleMessage(msg);
					if (!handled && previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			});
		}
	}
}
