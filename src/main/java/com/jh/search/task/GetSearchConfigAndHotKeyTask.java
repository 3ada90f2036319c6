/*
 * Posts the app id and the search type as JSON to the search-config-and-hot-key URL and parses the
 * reply into SearchConfigAndHotKeyResultDTO. It needs no subclass, because doTask builds both the
 * endpoint and the body from AppSystem's app id and the constructor's search type. success passes
 * the parsed object to the callback. fail goes to the callback, or to the base class when there is
 * none.
 */
package com.jh.search.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.search.dto.SearchConfigAndHotKeyRequestDTO;
import com.jh.search.dto.SearchConfigAndHotKeyRequestParamDTO;
import com.jh.search.dto.SearchConfigAndHotKeyResultDTO;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.util.GsonUtil;

/**
 * 获取搜索配置和热词
 */
public class GetSearchConfigAndHotKeyTask extends BaseTask {

    private final String ERRORMESSAGE = "获取搜索设置及热词失败";
    private ISearchCallBack<SearchConfigAndHotKeyResultDTO> mCallBack;
    private SearchConfigAndHotKeyResultDTO mResult;
    private SearchEnum.SearchType mSearchType;

    public GetSearchConfigAndHotKeyTask(ISearchCallBack<SearchConfigAndHotKeyResultDTO> callBack,SearchEnum.SearchType searchType) {
        this.mCallBack = callBack;
        mSearchType = searchType;
    }

    @Override
    public void doTask() throws JHException {
        try {
            String url = HttpUtils.getSearchConfigAndHotKey();
            // The request DTO is nested inside the param wrapper, so the serialised body is the
            // wrapper with the request under its param field.
            SearchConfigAndHotKeyRequestParamDTO param = new SearchConfigAndHotKeyRequestParamDTO();
            SearchConfigAndHotKeyRequestDTO requestDto = new SearchConfigAndHotKeyRequestDTO();
            requestDto.setAppId(AppSystem.getInstance().getAppId());
            requestDto.setProject(mSearchType);
            param.setParam(requestDto);
            JHHttpClient client = ContextDTO.getWebClient();
            String content = client.request(url, GsonUtil.format(param));
            // The parsed object is stored as it is, with no null check, and success hands whatever
            // is stored to the callback.
            mResult = GsonUtil.parseMessage(content, SearchConfigAndHotKeyResultDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new JHException("请求搜索设置及热词数据");
        }
    }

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
