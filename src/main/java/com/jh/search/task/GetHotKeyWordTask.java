/*
 * Fetches a hot-keyword list with a GET to a URL that a subclass supplies, URL-decodes the body as
 * GBK, parses it with Gson into HotKeyResultDTO and keeps that wrapper's content list. success
 * hands the stored list to the callback. fail forwards the message to the callback, or to the base
 * class when no callback was given. A null body, a null parse result, an uninitialised web client
 * or an unsupported charset each end doTask with a JHException.
 */
package com.jh.search.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.IHttpRetryService;
import com.jh.net.JHHttpClient;
import com.jh.search.dto.HotKeyResultDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public abstract class GetHotKeyWordTask extends BaseTask {
	
	private final String ERRORMESSAGE = "获取热词失败";
	
	private ISearchCallBack<List<HotKeyWordDTO>> mCallBack;
	private List<HotKeyWordDTO> mResult;
	
	public GetHotKeyWordTask(ISearchCallBack<List<HotKeyWordDTO>> callBack) {
		this.mCallBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
            String url = initReqUrl();
			JHHttpClient client = ContextDTO.getWebClient();
			String content = client.getData(url);
			if (content == null) {
				throw new JHException(ERRORMESSAGE);
			}
            // Decoding has to come before parsing because GsonUtil receives the decoded text, not
            // the raw percent-encoded body.
            content = URLDecoder.decode(content, IHttpRetryService.JHChaset.GBK.toString());
            HotKeyResultDTO result = GsonUtil.parseMessage(content, HotKeyResultDTO.class);
            if (result == null) {
                throw new JHException(ERRORMESSAGE);
            }
			// The list can still be null when the wrapper carries no content, and success passes
			// it on unchanged.
			mResult = result.getJContent();
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRORMESSAGE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new JHException("服务器返回数据编码错误");
		}
	}
	
	/**
	 * Subclasses choose the endpoint and its parameters, and doTask calls this once per run.
	 */
	public abstract String initReqUrl();
	
	@Override
	public void success() {
		if (mCallBack != null) {
			mCallBack.success(mResult);
		}
	}

	@Override
	public void fail(String errroMessage) {
		if (mCallBack != null) {
            mCallBack.fail(errroMessage);
        } else {
            super.fail(errroMessage);
        }
	}
	
}
