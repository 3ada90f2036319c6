package com.jh.ccp.message;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.os.Build;

/**
 * 工作聊天的错误日志：未捕获的异常和出错的数据库操作写进 files/ccp_crash 下的日志文件，附带设备信息。
 */
public class CCPCrashHandler implements Thread.UncaughtExceptionHandler {
	private static CCPCrashHandler instance = new CCPCrashHandler();
	private final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File logDir;

	private CCPCrashHandler() {
	}

	public static CCPCrashHandler getInstance() {
		return instance;
	}

	/**
	 * Keeps the previous default handler so it still receives uncaught exceptions. Without a
	 * context, logDir stays null and no log is ever written.
	 */
	public void init(Context context) {
		if (context != null) {
			logDir = new File(context.getFilesDir(), "ccp_crash");
		}
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first, because the previous handler normally ends the process.
		saveCrashLogToFile(ex, "uncaught");
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 记下设备信息，写日志时附上 */
	public void getDeviceInfo(Context context) {
		deviceInfo.put("model", Build.MODEL);
		deviceInfo.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		if (context != null) {
			deviceInfo.put("package", context.getPackageName());
		}
	}

	/**
	 * Synchronized so that entries from several threads do not interleave in crash.log. tag marks
	 * the source, such as "uncaught".
	 */
	public synchronized void saveCrashLogToFile(Throwable ex, String tag) {
		if (logDir == null) {
			return;
		}
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try {
			logDir.mkdirs();
			// Opened in append mode, so the file grows across runs and this code never trims it.
			FileWriter writer = new FileWriter(new File(logDir, "crash.log"), true);
			try {
				writer.write(time + " [" + tag + "] " + deviceInfo + "\n" + trace + "\n");
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			// Write failures are only printed, so logging never throws into the crashing thread.
			e.printStackTrace();
		}
	}
}
