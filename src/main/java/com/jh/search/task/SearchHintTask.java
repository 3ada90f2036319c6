/*
 * Follows the same flow as the hot-word fetch, but for search hints. It sends a GET to a URL the
 * subclass supplies, URL-decodes the body as GBK, parses it into SearchHintResultDTO and keeps its
 * content list for the callback. The search type given to the constructor is not used by doTask
 * itself. It is only exposed through getSearchType, where initReqUrl implementations can read it.
 * fail goes to the callback, or to the base class when no callback exists.
 */
package com.jh.search.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.IHttpRetryService;
import com.jh.net.JHHttpClient;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.dto.SearchHintResultDTO;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.util.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public abstract class SearchHintTask extends BaseTask {
	
	private final String ERRORMESSAGE = "获取搜索提示失败";
	
	private ISearchCallBack<List<SearchHintDTO>> mCallBack;
	private List<SearchHintDTO> mResult;
    private SearchEnum.SearchType mSearchType;
	
	public SearchHintTask(ISearchCallBack<List<SearchHintDTO>> callBack,SearchEnum.SearchType searchType) {
		this.mCallBack = callBack;
        this.mSearchType =searchType;
	}

    /**
     * Returns the type fixed at construction, and there is no setter to change it.
     */
    public SearchEnum.SearchType getSearchType(){
        return mSearchType;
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
            // Decoding before parsing means Gson sees decoded text, and a charset the runtime
            // lacks raises the exception caught below.
            content = URLDecoder.decode(content, IHttpRetryService.JHChaset.GBK.toString());
            SearchHintResultDTO result = GsonUtil.parseMessage(content, SearchHintResultDTO.class);
            if (result == null) {
                throw new JHException(ERRORMESSAGE);
            }
			// The list may be null if the result carries no content, and success passes it through
			// unchanged.
			mResult = result.getJcontent();
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(ERRORMESSAGE);
		} catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new JHException("服务器返回数据编码错误");
        }
	}
	
	/**
	 * Called once at the start of each doTask run to get the full GET address.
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
