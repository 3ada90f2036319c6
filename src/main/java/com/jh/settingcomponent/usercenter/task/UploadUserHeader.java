/*
 * Wraps one avatar-file upload by passing the file path, name, guid and listener to
 * UpLoadService's retrying upload.
 */
package com.jh.settingcomponent.usercenter.task;

import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;

public class UploadUserHeader {
	private String filepath;
	private String filename;
	private String guid;
	private UploadListener	listener;
	public UploadUserHeader(String filepath, String filename,String guid, UploadListener listener){
		this.filename = filename;
		this.filepath = filepath;
		this.guid = guid;
		this.listener = listener;
	}
	/**
	 * Runs on the caller's thread with no result of its own. Progress and outcome arrive only
	 * through the listener.
	 */
	public void doTask(){
		UpLoadService.getInstance().executeRetryUploadTask(filepath, filename,guid,listener);
	}
}
