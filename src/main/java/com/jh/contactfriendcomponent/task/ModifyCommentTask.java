/*
 * Sets the current user's remark for a friend and reports the server's answer as a Boolean. The
 * constructor fills the request from the app id, the current user id, the friend id passed as
 * userid, and the remark. doTask posts it as JSON and parses ReturnDto.
 */
package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.Date;

public class ModifyCommentTask extends BaseTask {
	private ModifyCommentReqDto modifyCommentReqDto;

	private ICallBack<Boolean> callBack;

	private String result;

	private ReturnDto returnDto;

	/**
	 * userid is the friend whose remark changes. The current user id is taken from ContextDTO at
	 * construction, not when the task runs.
	 */
	public ModifyCommentTask(String userid,String remark,ICallBack<Boolean> callBack) {
		modifyCommentReqDto = new ModifyCommentReqDto();
		modifyCommentReqDto.setAppId(AppSystem.getInstance().getAppId());
		modifyCommentReqDto.setUserId(ContextDTO.getCurrentUserId());
		modifyCommentReqDto.setFirendId(userid);
		modifyCommentReqDto.setRemark(remark);
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getModifyCommentURL(),
					GsonUtil.format(modifyCommentReqDto));
			returnDto = GsonUtil.parseMessage(result, ReturnDto.class);

		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// Only an uninitialized ContextDTO is caught and rethrown, with an empty message;
			// other exceptions are not caught in this method.
			throw new JHException("");
		}

	}

	@Override
	public void success() {
		super.success();
		// Any parsed reply goes to success with IsSuccess as its value, so a rejected change
		// arrives as success(false). Only a missing reply calls fail(null).
		if (returnDto != null) {
			callBack.success(returnDto.isSuccess());
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errMsg) {
		super.fail(errMsg);
		// The callback is called without a null check here and in success, so it must be non-null.
		callBack.fail(null);
	}

	/**
	 * 返回结果
	 */
	public class ReturnDto {
		private String Code;

		private Date Data;

		private String Detail;

		private boolean IsSuccess;

		private String Message;

		private String Content;

		public String getCode() {
			return Code;
		}

		public void setCode(String code) {
			Code = code;
		}

		public Date getData() {
			return Data;
		}

		public void setData(Date data) {
			Data = data;
		}

		public String getDetail() {
			return Detail;
		}

		public void setDetail(String detail) {
			Detail = detail;
		}

		public boolean isSuccess() {
			return IsSuccess;
		}

		public void setSuccess(boolean success) {
			IsSuccess = success;
		}

		public String getMessage() {
			return Message;
		}

		public void setMessage(String message) {
			Message = message;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

	}

	class ModifyCommentReqDto {
		private String appId;

		private String userId;

		/**
		 * Gson uses the field name firendId as the JSON key, so renaming it changes the key sent
		 * to the server.
		 */
		private String firendId;
		
		private String remark;

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getFirendId() {
			return firendId;
		}

		public void setFirendId(String firendId) {
			this.firendId = firendId;
		}
		
	}
}
