/*
 * Uploads one log string as a background task. The constructor stores the text and the application
 * context; doTask posts the text unchanged to a fixed service address. success deletes the local
 * crash log file only when the post returned. If the web client is not yet initialised, the error
 * is only logged, so the flag stays false and the file is kept.
 */
package com.jh.log.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.log.Logger;
import com.jh.log.appender.impl.upload.FileServiceImpl;
import com.jh.net.JHHttpClient;

/**
 * 日志上传Task,负责上传日志
 */
public class LogTask extends BaseTask {
	/**
	 * Requests go to the "OMSAddress" of ipfile.xml; the log string is sent as the request body unchanged.
	 */
	private String urlAddress = AddressConfig.getInstance().getAddress("OMSAddress") + "AMP.OMS.SV.AppErrorLogSV.svc/Do";
	private Context context;
	private String log;
	/**
	 * Set only after request returns, and read by success to decide whether the crash log file may
	 * be deleted.
	 */
	private boolean uploaded;
	static Logger logger = Logger.getLogger("com.jh.log.task.LogTask", "pelmedor_logs");

	public LogTask(String log) {
		this.context = Logger.Android.getApplication();
		this.log = log;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient httpClient = ContextDTO.getWebClient();
			httpClient.request(urlAddress, log);
			uploaded = true;
		} catch (ContextDTO.UnInitiateException e) {
			logger.error(e.getMessage(), e, "CrashLogTask");
		}
	}

	@Override
	public void success() {
		// 删除 crash 日志文件
		if (uploaded) {
			FileServiceImpl.deleteCrashLogFile("crashLogUpload.txt");
		}
	}

	@Override
	public void fail(String errorMessage) {

	}
}
