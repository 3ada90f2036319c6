/*
 * Loads a user's profile from the server. doTask requires a network connection, asks the subclass
 * for the request DTO, sends it serialized by GsonUtil to HttpUtils.getUserUrl() and keeps the
 * parsed GetUserInfoResDTO in returnInfo. success forwards returnInfo to the callback, and fail
 * forwards a message to it.
 */
package com.jh.qgp.goodsmine.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.dto.GetUserInfoResDTO;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoReqDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class GetUserInfoTask extends ForeGroundTask {
	private Context mContext;
	private static final String ERRMSG = "获取用户信息失败";
	private IGetDataCallBack<GetUserInfoResDTO> callback;

	public GetUserInfoTask(Context mContext,
			IGetDataCallBack<GetUserInfoResDTO> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}

	/**
	 * Filled only by doTask; success sends whatever value it holds, which is still null if doTask
	 * never parsed a reply.
	 */
	private GetUserInfoResDTO returnInfo;
	private GetUserInfoReqDTO reqDto;

	@Override
	public void doTask() throws JHException {
		if(!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// initReqDto is the single hook subclasses implement, and a null result is rejected below
		// with ERRMSG.
		reqDto = initReqDto();
		try {
			JHHttpClient jhHttpClient = ContextDTO.getWebClient();
			if (null == reqDto) {
				throw new JHException(ERRMSG);
			}
			// A null response string and a null parse result both end in the same ERRMSG
			// exception.
			String json = jhHttpClient.request(
					HttpUtils.getUserUrl(), GsonUtil.format(reqDto));
			if (null != json) {
				returnInfo = GsonUtil.parseMessage(json,
						GetUserInfoResDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			// An uninitialized web client is reported through fail rather than thrown.
			fail(ERRMSG);
		}
	}

	@Override
	public void success() {
		super.success();
		if (null != callback)
			callback.getDataSuccess(returnInfo, null);
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		// A null or empty msg is replaced by ERRMSG, so the callback always receives non-empty
		// text.
		if (null != callback)
			callback.getDataFailed(TextUtils.isEmpty(msg) ? ERRMSG : msg, null);
	}

	public abstract GetUserInfoReqDTO initReqDto();

}
