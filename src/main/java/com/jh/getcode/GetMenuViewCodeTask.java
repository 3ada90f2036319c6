/*
 * Background task that requests the view code over HTTP, parses it into GetCodeResponseDTO and
 * reports the outcome to the callback. doTask turns a request or parse exception, or a response
 * without a code, into a JHException. success stores the code in GetCodeManager before notifying
 * the callback, and fail only forwards the message.
 */
package com.jh.getcode;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jh.utils.HttpUtil;

public class GetMenuViewCodeTask extends BaseTask {

	private String result;
	private GetCodeResponseDTO res;
	private ReplaceInitWebParameters.ReplaceCallBack iCallBack;
	
	public GetMenuViewCodeTask(ReplaceInitWebParameters.ReplaceCallBack iCallBack) {
		this.iCallBack = iCallBack;
	}

	@Override
	public void doTask() throws JHException {
		// 请求网络获取并解析视图code
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String url = HttpUtil.GETVIEWURLCODE();
			result = client.request(url, "");
			res = GsonUtil.parseMessage(result, GetCodeResponseDTO.class);
		} catch (Exception e) {
			// The exception is printed and swallowed here; the null check below is what signals
			// failure.
			e.printStackTrace();
		}

		if (res == null || res.getCode() == null) {
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (res != null) {
			// Stored before the callback runs, so a getCode call made from inside the callback
			// finds the new code.
			GetCodeManager.setOaCode(res.getCode());
		}

		if (iCallBack != null) {
			iCallBack.success(res);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (iCallBack != null) {
			iCallBack.fail(errorMessage);
		}
	}
}
