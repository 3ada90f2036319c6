/*
 * Keeps a static, concurrent map from name to appender. registerAppender fills it and getAppender
 * looks entries up by name.
 */
package com.jh.log.appender;

import com.jh.log.kernel.Kernel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理appender。
 *
 */
public final class AppenderManager {
	/**
	 * 注册到map
	 */
	private static volatile Map<String, Appender> appenders = new ConcurrentHashMap<String, Appender>();

	/**
	 * 注册{@link Appender}.
	 * 
	 * @return 是否注册成功
	 */
	public static boolean registerAppender(Appender appender) {
		boolean result = true;

		// Null appenders and null or empty names are logged and rejected, and nothing is stored.
		if (appender == null || appender.getName() == null
				|| "".equals(appender.getName())) {
			Kernel.logError("Fail to register appender which is null.");
			result = false;
		} else {
			// A later appender with the same name replaces the earlier one.
			appenders.put(appender.getName(), appender);
		}
		return result;
	}

	/**
	 * 获取注册得到的appender.
	 * 
	 * @return 注册得到的appender
	 */
	public static Appender getAppender(String appenderName) {

		return appenders.get(appenderName);
	}
}
