/*
 * Deletes one published item on the server and reports the outcome to a DelForumCallBack. doTask
 * builds a ReqDelete containing the single id and client type 2, sends it to
 * HttpUtil.DELETEMYPUBLISH, and keeps the raw response in the request field. success() later
 * parses that stored response into ResultDto, so it only means something after doTask has run on
 * the same instance. fail(String) forwards the task's own failure message unchanged.
 */
package com.jh.news.forum.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.forum.callback.DelForumCallBack;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DelForumTask extends BaseTask{
	private Context mContext;
	private String newsId;
	private DelForumCallBack mDelForumCallBack;
	/**
	 * Raw response text written by doTask and read by success(); it is null until a request
	 * returns.
	 */
	private String request;
	
	public DelForumTask(Context context,String newsIds,DelForumCallBack mDelForumCallBack){
		this.mContext = context;
		this.newsId = newsIds;
		this.mDelForumCallBack = mDelForumCallBack;
	}
	
	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient jhHttpClient = ContextDTO.getWebClient();
			ReqDelete reqDelete = new ReqDelete();
			reqDelete.setClientType(2);
			// The request body holds a list, but this task only ever adds the one id it was
			// constructed with.
			reqDelete.getNewsIds().add(newsId);
			// If the web client is not initiated, the exception is only printed and request stays
			// null, so success() then reports a failure.
			request = jhHttpClient.request(HttpUtil.DELETEMYPUBLISH, GsonUtil.format(reqDelete));
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success() {
		super.success();
		if(request == null){
			// The failure is reported with a null message, so callback implementations must accept
			// null.
			mDelForumCallBack.fail(null);
			return;
		}
		// IsSuccess alone chooses the callback; on success the id handed back is the one that was
		// sent, not one read from the response.
		ResultDto result = GsonUtil.fromJson(request, ResultDto.class);
		if(result.IsSuccess){
			mDelForumCallBack.success(newsId);
		}else{
			mDelForumCallBack.fail(result.getMessage());
		}
	}

	@Override
	public void fail(String message) {
		super.fail(message);
		mDelForumCallBack.fail(message);
	}
	
	
	/**
	 * Request body object that doTask hands to GsonUtil.format.
	 */
	private class ReqDelete{
		List<String> newsIds = new ArrayList<String>();
		int clientType;
		public List<String> getNewsIds() {
			return newsIds;
		}
		public void setNewsIds(List<String> newsIds) {
			this.newsIds = newsIds;
		}
		public int getClientType() {
			return clientType;
		}
		public void setClientType(int clientType) {
			this.clientType = clientType;
		}
		
	}
	
	/**
	 * Shape of the parsed response; success() reads only IsSuccess and Message, and Code and
	 * ErrorMessage are filled but not read in this task.
	 */
	private class ResultDto{
	
		private String Code;
		private String ErrorMessage;
		private boolean IsSuccess;
		private String Message;
		
		
		public String getCode() {
			return Code;
		}
		public void setCode(String code) {
			Code = code;
		}
		public String getErrorMessage() {
			return ErrorMessage;
		}
		public void setErrorMessage(String errorMessage) {
			ErrorMessage = errorMessage;
		}
		public boolean isIsSuccess() {
			return IsSuccess;
		}
		public void setIsSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			Message = message;
		}
		
		
	}
}
