/*
 * Base task that sends a subclass-built request to the promotion activity endpoint and parses the
 * reply as a single PromotionActiveResDTO. doTask runs the request, after which success or fail
 * passes the parsed response or an error text to the callback.
 */
package com.jh.qgp.goodsactive.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.goodsactive.dto.promotion.PromotionActiveResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class PromotionActiveDataTask<T> extends ForeGroundTask {

	private static final String ERRMSG = "获取促销信息失败";

	private Context mContext;

	private IGetDataCallBack<PromotionActiveResDTO> callback;
	
	private PromotionActiveResDTO returnInfo;
	
	private T reqDto;
	

	public PromotionActiveDataTask(Context mContext,IGetDataCallBack<PromotionActiveResDTO> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// No network, a null request or reply, or a reply that does not parse make doTask throw
		// JHException; an uninitialized web client instead calls fail(ERRMSG) and doTask returns
		// normally.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		reqDto = initReqDto();
		
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			
			if (reqDto == null) {
				throw new JHException(ERRMSG);
			}
			String reqUrl = HttpUtils.getPromotionActiveUrl();
			String result = client.request(reqUrl, GsonUtil.format(reqDto));
			if (result == null) {
				throw new JHException(ERRMSG);
			}
			// The reply is parsed as one object here, not as a list.
			returnInfo = GsonUtil.parseMessage(result, PromotionActiveResDTO.class);
			if (returnInfo == null) {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			fail(ERRMSG);
		} 
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.getDataSuccess(returnInfo, null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			String errorMsg = "";
			if (TextUtils.isEmpty(errorMessage)) {
				errorMsg = ERRMSG;
			} else {
				errorMsg = errorMessage;
			}
			callback.getDataFailed(errorMsg, null);
		}
	}

	public abstract T initReqDto();
}
