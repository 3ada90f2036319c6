/*
 * Sends each formatted log entry to Android's logcat, choosing the logcat priority from the
 * message level and using a tag taken from the message namespace.
 */
package com.jh.log.appender.impl;

import android.util.Log;

import com.jh.log.Level;
import com.jh.log.LogMessage;
import com.jh.log.appender.Appender;
import com.jh.log.kernel.Kernel;
import com.jh.log.utils.StringUtils;

public class AndroidAppender extends Appender {

	private int layer = 1;

	@Override
	public void append(LogMessage msg, String log) throws Exception {
		if (log == null) {
			Kernel.logError("Android appender log is null");
		} else {

			Level level = msg.getLevel();

			Throwable e = msg.getThrowableInfo().getThrowable();
			log = getThrowMessage(log, e);

			// The tag is cut from the namespace using layer, which stays 1 unless setLayer changes
			// it.
			String tag = StringUtils.getTagLayer(msg.getNamespace(), layer);

			if (level.equals(Level.DEBUG)) {
				Log.d(tag, log);
			} else if (level.equals(Level.ERROR)) {
				Log.e(tag, log);
			} else if (level.equals(Level.INFO)) {
				Log.i(tag, log);
			} else if (level.equals(Level.VERBOSE)) {
				Log.v(tag, log);
			} else if (level.equals(Level.WARN)) {
				Log.w(tag, log);
			} else if (level.equals(Level.TRACE)) {
				// TRACE goes to Log.wtf, and a level that matches none of these branches produces
				// no output.
				Log.wtf(tag, log);
			}
		}

	}

	@Override
	public boolean needPattern() {
		return true;
	}

	/**
	 * 设置日志,相对于Appender调用的层级
	 */
	public void setLayer(int layer) {
		this.layer = layer;
	}
}
