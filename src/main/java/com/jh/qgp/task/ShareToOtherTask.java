/*
 * Fetches share content from the server as a ForeGroundTask, following the same flow as the
 * seckill settings task. The subclass builds the request in initReqDto, and doTask requires a
 * network. It posts the JSON body to the share content endpoint and stores the parsed ShareResDTO
 * in returnInfo. success passes returnInfo to the callback; fail passes the error text, or ERRMSG
 * when that text is empty.
 */
package com.jh.qgp.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.dto.share.ShareReqDTO;
import com.jh.qgp.dto.share.ShareResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class ShareToOtherTask extends ForeGroundTask {

	private ShareReqDTO reqDto;
	private ShareResDTO returnInfo;
	private Context mContext;
	private IGetDataCallBack<ShareResDTO> callBack;
	/** 错误提示 */
	private static final String ERRMSG = "获取分享信息失败";

	public ShareToOtherTask(Context mContext,
			IGetDataCallBack<ShareResDTO> callBack) {
		this.mContext = mContext;
		this.callBack = callBack;
	}

	/**
	 * 成功
	 */
	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			callBack.getDataSuccess(returnInfo, null);
		}
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}

		reqDto = initReqDto();
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (reqDto == null) {
				throw new JHException(ERRMSG);
			}
			String result = client.request(HttpUtils.getShareContentUrl(),
					GsonUtil.format(reqDto));
			if (result != null) {
				// Any non-null reply that parses to an object counts as success here; the reply's
				// own fields are not inspected.
				returnInfo = GsonUtil.parseMessage(result, ShareResDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);
				}
			} else {
				throw new JHException(ERRMSG);
			}

		} catch (ContextDTO.UnInitiateException e) {
			// When the shared web client is not ready, fail reports ERRMSG directly instead of
			// throwing.
			fail(ERRMSG);
		}

	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = ERRMSG;
			}
			callBack.getDataFailed(errorMessage, null);
		}
	}

	public abstract ShareReqDTO initReqDto();
}
