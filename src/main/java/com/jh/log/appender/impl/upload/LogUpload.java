/*
 * Uploads stored logs only when the current network type equals WIFI. In that case upLoadCrashLog
 * starts a new thread, asks FileServiceImpl.read for the newest lines, merges them with split and
 * submits one LogTask to the shared ConcurrenceExcutor. Each stored line is a JSON LogReq written
 * by ServerAppender, and split joins their content lists into one LogReq.
 */
package com.jh.log.appender.impl.upload;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.log.Logger;
import com.jh.log.task.LogTask;
import com.jh.log.task.model.LogList;
import com.jh.log.task.model.LogReq;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传日志
 * */
public class LogUpload {

	public static final String WIFI = "0";

	/**
	 * 上传日志
	 * 
	 */
	public static void upLoadCrashLog(Context context) {
		// Only the application context is used inside the worker thread, so the thread holds no
		// reference to the caller's context.
		final Context appContext = context.getApplicationContext();
		if (WIFI.equals(NetUtils.getCurrentNetType(appContext))) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Logger log = Logger.getLogger(
							Logger.class, "pelmedor-logs");
					ConcurrenceExcutor concurrenceExcutor = ConcurrenceExcutor
							.getInstance();
					concurrenceExcutor.start();
					FileServiceImpl fileService = new FileServiceImpl();
					try {
						String logs = fileService.read(appContext);
						logs = split(logs);
						// Null means read found no log file, so no task is queued.
						if (logs != null) {
							concurrenceExcutor.addTask(new LogTask(logs));
						}
					} catch (IOException e) {
						log.error(e.getMessage(), e,
								"upLoadCrashLog");
					} catch (InterruptedException e) {
						log.error(e.getMessage(), e,
								"upLoadCrashLog");
					} catch (Exception e) {
						log.error(e.getMessage(), e,
								"upLoadCrashLog");
					}
				}
			}).start();
		}
	}

	/**
	 * 分割日志
	 * */
	private static String split(String log) {
		if (log == null) {
			return null;
		}
		// Each line is parsed as one LogReq; for example, lines holding one and two content
		// strings give a merged request with three.
		String[] lines = log.split("\n");
		List<String> ContentList = new ArrayList<String>();
		for (String s : lines) {
			List<String> newLogs = encapsulation(s);
			ContentList.addAll(newLogs);
		}
		LogList list = new LogList();
		list.setContentList(ContentList);
		LogReq req = new LogReq();
		req.setLogs(list);
		return GsonUtil.format(req);
	}

	/**
	 * 封装日志
	 * */
	private static List<String> encapsulation(String log) {
		LogReq req = GsonUtil.fromJson(log.trim(), LogReq.class);
		LogList list = req.getLogs();
		return list.getContentList();
	}
}
