/*
 * Base task that posts a subclass-built request to the fixed-category activity endpoint and parses
 * the reply as a list of results. doTask checks the network, calls initReqDto, serializes the
 * request with Gson and sends it; success and fail then pass the parsed list or an error text to
 * the callback.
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
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public abstract class FixedCategoryDetailsTask<T> extends ForeGroundTask {

	private static final String ERRMSG = "获取列表信息失败";

	private Context mContext;

	private IGetDataCallBack<List<FixedCategoryResDTO>> callback;
	
	private List<FixedCategoryResDTO> returnInfo;
	
	private T reqDto;
	

	public FixedCategoryDetailsTask(Context mContext,IGetDataCallBack<List<FixedCategoryResDTO>> callback) {
		this.mContext = mContext;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// No network, a null request, a null reply or an unparsable reply each make doTask throw
		// JHException; only an uninitialized web client is turned into a direct fail(ERRMSG) call.
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		reqDto = initReqDto();
		
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			
			if (reqDto == null) {
				throw new JHException(ERRMSG);
			}
			String reqUrl = HttpUtils.getFixedCategoryActiveUrl();
			String result = client.request(reqUrl, GsonUtil.format(reqDto));
			if (result == null) {
				throw new JHException(ERRMSG);
			}
			returnInfo = GsonUtil.parseList(result, FixedCategoryResDTO.class);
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
			// A null or empty message is replaced by the default failure text, so the callback
			// never receives an empty error.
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
