/*
 * Fetches a list of hot search keywords from the server as a foreground task. A subclass supplies
 * the request through initReqDto, and doTask posts it as JSON and parses the reply into
 * returnInfo. success or fail then report to the callback given to the constructor. Every failure
 * in doTask surfaces as a JHException with one fixed message.
 */
package com.jh.qgp.module.goodserach.task;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.qgp.module.goodserach.dto.HotKeywordDto;
import com.jh.qgp.module.goodserach.dto.SearchReqDto;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public abstract class GetHotKeyWordTask extends ForeGroundTask {

    IGetDataCallBack<List<HotKeywordDto>> dataCallBack;

    private List<HotKeywordDto> returnInfo;

    private final String ERRORMESSAGE = "获取热词失败";

    /**
     * Called once per doTask run to build the request body, which GsonUtil serializes before
     * sending.
     */
    public abstract SearchReqDto initReqDto();

    @Override
    public void doTask() throws JHException {

        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            SearchReqDto reqDto = initReqDto();
            String url = HttpUtils.getHotKeyWordsUrl();
            String result = webClient.request(url, GsonUtil.format(reqDto));
            if (result == null) {
                throw new JHException(ERRORMESSAGE);
            }
            // A null parse result fails the task, but a non-null empty list passes on to success
            // unchanged.
            returnInfo = GsonUtil.parseList(result, HotKeywordDto.class);
            if (returnInfo == null) {
                throw new JHException(ERRORMESSAGE);
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRORMESSAGE);
        }
    }
    public GetHotKeyWordTask(IGetDataCallBack<List<HotKeywordDto>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void success() {
        if (null != dataCallBack) {
            dataCallBack.getDataSuccess(returnInfo, null);
        }
    }

    @Override
    public void fail(String errorMessage) {
        dataCallBack.getDataFailed(errorMessage, null);
    }
}
