/*
 * Turns each log entry into a one-line JSON upload request and appends it to the crash log file
 * through FileServiceImpl.writeToSD. encapsulation fills a LogModel with app, device, OS,
 * environment and user data plus the Base64 text. It then serializes the model to JSON,
 * Base64-encodes that, and wraps the single string in a LogList inside a LogReq. The trailing
 * newline keeps each request on its own line, which LogUpload.split relies on when it splits the
 * file and merges the lines.
 */
package com.jh.log.appender.impl;

import android.os.Build;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.log.LogMessage;
import com.jh.log.appender.Appender;
import com.jh.log.appender.impl.upload.FileServiceImpl;
import com.jh.log.kernel.Kernel;
import com.jh.log.task.model.LogList;
import com.jh.log.task.model.LogModel;
import com.jh.log.task.model.LogReq;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;

import java.util.ArrayList;

public class ServerAppender extends Appender {

	private ConcurrenceExcutor concurrenceExcutor;
	private int layer = 1;

	public ServerAppender() {
		concurrenceExcutor = ConcurrenceExcutor.getInstance();
		concurrenceExcutor.start();
	}

	@Override
	public void append(LogMessage msg, String log) throws Exception {
		if (log == null) {
			Kernel.logError("Android appender log is null");
		} else {
			Throwable e = msg.getThrowableInfo().getThrowable();
			log = getThrowMessage(log, e);
			FileServiceImpl.writeToSD(encapsulation(msg,log));
		}

	}
	
	
	/**
	 * 封装日志
	 * */
	private String encapsulation(LogMessage msg,String log) {
		LogModel logModel = new LogModel();
		logModel.setAppId(AppSystem.getInstance().getAppId());
		logModel.setAppVersion(AppSystem.getInstance().getCodeVersion());
		logModel.setDeviceInfo(Build.MODEL);
		logModel.setErrorTime(msg.getDate());
		logModel.setErrorType(msg.getLogicType());
		
		// The text is Base64-encoded from its default-charset bytes, and the whole model is
		// encoded again below, so the message ends up encoded twice in the request.
		logModel.setMessage(Base64Util.encode(log.getBytes()));
		
		logModel.setOSType(0);
		
		logModel.setOSVersion(Build.VERSION.RELEASE);
		logModel.setRunEnvir(AddressConfig.getInstance().getRunEnvir());
		
		// The user id is set only when a login user id is present; otherwise the field is left
		// unset.
		if (!TextUtils.isEmpty(ILoginService.getIntance().getLoginUserId())) {
			logModel.setUserId(ILoginService.getIntance()
					.getLoginUserId());
		} 
		String logModelStr = GsonUtil.format(logModel);
		logModelStr = Base64Util.encode(logModelStr.getBytes());
		ArrayList<String> list = new ArrayList<String>();
		list.add(logModelStr);
		LogList logList = new LogList();
		logList.setContentList(list);
		LogReq req = new LogReq();
		req.setLogs(logList);
		String reqStr =  GsonUtil.format(req);
		return reqStr +"\n";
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
