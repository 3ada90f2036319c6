/*
 * Fetches one contact's user info over HTTP and reports it to a callback. doTask serializes the
 * request with Gson, sends it through the shared web client to the contact-user-info URL and keeps
 * the parsed reply in a field that success reads afterward. Any exception is printed and rethrown
 * as a JHException with an empty message.
 */
package com.jh.publiccontact.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.callback.IQueryContactUserInfoCallback;
import com.jh.publiccontact.domain.QueryContactUserInfoReq;
import com.jh.publiccontact.domain.QueryContactUserInfoRes;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

public class QueryContactUserInfoTask extends BaseTask {

	private IQueryContactUserInfoCallback callback;
	private QueryContactUserInfoReq req;
	private QueryContactUserInfoRes parseMessage;

	public QueryContactUserInfoTask(QueryContactUserInfoReq req, IQueryContactUserInfoCallback callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient JHCLientInterface = ContextDTO.getWebClient();
			String url = HttpUtils.getContactUserInfo() ;
			String content = JHCLientInterface.request(url, GsonUtil.format(req));
			parseMessage = GsonUtil.parseMessage(content, QueryContactUserInfoRes.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("");
		}
	}

	@Override
	public void success() {
		if(null != callback){
			// A missing reply and one whose success flag is false both reach the callback as null,
			// the same value fail sends, so the callback cannot tell these cases apart.
			if(null == parseMessage || !parseMessage.isIsSuccess()){
				callback.queryContactUserInfo(null);
				return;
			}
			callback.queryContactUserInfo(parseMessage);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if(null != callback){
			callback.queryContactUserInfo(null);
		}
 	}

}
